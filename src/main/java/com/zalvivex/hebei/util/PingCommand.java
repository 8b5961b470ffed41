/*
 * Runs shell commands through one sh process and reads ping results. runCommand writes each
 * command to the shell and waits up to a timeout on a ProcessWaiter thread. It then reads stdout
 * and stderr and hands stdout to the static outputListener, which setOutputListener must set
 * first. parsePingSources turns ping output lines into source addresses, and resolveGateway picks
 * one gateway from the first three of those.
 */
package com.zalvivex.hebei.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * 类PingCommand说明：ping工具类
 */
public class PingCommand {
    public final static String TAG = PingCommand.class.getSimpleName();
    public static OutputListener outputListener;

    private static class ProcessWaiter extends Thread {
        private final Process process;
        /**
         * Boxed so that null means the process has not exited or the wait was interrupted.
         */
        private Integer exitCode;

        private ProcessWaiter(Process process) {
            this.process = process;
        }

        @Override
        public void run() {
            try {
                exitCode = process.waitFor();
            } catch (InterruptedException ignore) {
                return;
            }
        }
    }

    public static void setOutputListener(OutputListener listener) {
        outputListener = listener;
    }

    /**
     * Returns the stdout lines joined with no separator. Null or empty cmds give null, and a
     * timeout or error gives an empty string. timeOut is in milliseconds for Thread.join, where 0
     * waits without limit.
     */
    public static String runCommand(final String[] cmds, long timeOut) {
        String result = null;
        StringBuilder errorMsg = null;
        StringBuilder successMsg = new StringBuilder(256);
        if (cmds == null || cmds.length == 0) {
            return result;
        }
        int status = -1;
        logDebug("execute command start : " + cmds);
        Process process = null;
        DataOutputStream os = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;

        try {
            process = Runtime.getRuntime().exec("sh");

            os = new DataOutputStream(process.getOutputStream());
            // Null entries are skipped, and each command ends with a newline so sh runs it.
            for (String mCmd : cmds) { // 多条指令
                if (mCmd != null) {
                    os.write(mCmd.getBytes());
                    os.writeBytes("\n");
                    os.flush(); // 执行该条指令
                }
            }
            // exit makes sh end after the last command so that waitFor can return.
            os.writeBytes("exit\n");
            os.flush();

            // 在超时时间内等待脚本执行完成
            final ProcessWaiter waiter = new ProcessWaiter(process);
            waiter.start();
            waiter.join(timeOut);
            // join returns after timeOut even if waitFor is still blocked. The exception is caught
            // below, the process is destroyed in finally, and status stays -1.
            if (waiter.exitCode == null) {
                // 退出码为空说明已超时
                throw new TimeoutException();
            }
            status = waiter.exitCode;

            errorMsg = new StringBuilder();
            //执行中的标准日志打印
            successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
            //执行中的错误日志打印
            errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String s;
            while ((s = successResult.readLine()) != null) {
                successMsg.append(s);
                logDebug(" command line item : " + s);
            }
            while ((s = errorResult.readLine()) != null) {
                errorMsg.append(s);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (successResult != null) {
                    successResult.close();
                }
                if (errorResult != null) {
                    errorResult.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (process != null) {
                process.destroy();
            }
        }
        logDebug(String.format(Locale.CHINA, "execute command end,errorMsg:%s,and status %d: ", errorMsg, status));
        logDebug("-------解析ping结果--------" + successMsg.toString() + "--------------------");
        // Reached on every run that passes the empty-input check, failures included, so
        // outputListener must be set by now.
        outputListener.onOutput(successMsg.toString());
        return successMsg.toString();
    }

    private static void logDebug(String msg) {
        Log.d(TAG, msg);
    }

    public static List<String> parsePingSources(List<String> pingResult) {
        List<String> sourceAddresses = new ArrayList<>();

        Pattern pattern = Pattern.compile("(?<=From )(?:[0-9]{1,3}\\.){3}[0-9]{1,3}");
        Pattern pPattern = Pattern.compile("(?<=from ).*(?=: icmp_seq=1 ttl=)");

        for (int i = 0; i < pingResult.size(); i++) {
            Matcher matcher = pattern.matcher(pingResult.get(i));
            Matcher pMatcher = pPattern.matcher(pingResult.get(i));
            if (matcher.find()) {
                sourceAddresses.add(matcher.group());
            } else if (pMatcher.find()) {
                sourceAddresses.add(pMatcher.group());
            } else {
                sourceAddresses.add("0");
            }
        }
        return sourceAddresses;
    }

    public static String resolveGateway(List<String> pingSource) {
        String gateWay;
        if (!pingSource.get(0).equals("0")) {
            List<String> ping0IP = Arrays.asList(StringUtils.split(pingSource.get(0), "."));
            if (!pingSource.get(1).equals("0")) {
                List<String> ping1IP = Arrays.asList(StringUtils.split(pingSource.get(1), "."));
                if (ping1IP.get(1).equals(ping0IP.get(1)) && ping1IP.get(0).equals(ping0IP.get(0))) {
                    List<String> ping2IP = Arrays.asList(StringUtils.split(pingSource.get(2), "."));
                    if (!pingSource.get(2).equals("0")) {
                        if (ping2IP.get(1).equals(ping0IP.get(1)) && ping2IP.get(0).equals(ping0IP.get(0))) {
                            gateWay = pingSource.get(2);
                        } else if (pingSource.get(1).equals("192.168.100.1") && pingSource.get(0).equals("192.168.1.1")) {
                            gateWay = pingSource.get(0);
                        } else {
                            gateWay = pingSource.get(1);
                        }
                    } else if (pingSource.get(1).equals("192.168.100.1") && pingSource.get(0).equals("192.168.1.1")) {
                        gateWay = pingSource.get(0);
                    } else {
                        gateWay = pingSource.get(1);
                    }
                } else {
                    gateWay = pingSource.get(0);
                }
            } else {
                gateWay = pingSource.get(0);
            }
        } else {
            gateWay = "0";
        }
        return gateWay;
    }
}
