/*
 * Callback that PingCommand.runCommand feeds its collected standard output.
 */
package com.zalvivex.hebei.util;

/**
 * 类OutputListener说明：命令执行输出回调
 */
public interface OutputListener {
    void onOutput(String line);
}
