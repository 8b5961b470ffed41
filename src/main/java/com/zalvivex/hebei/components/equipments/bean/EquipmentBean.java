/*
 * Gathers gateway-wide figures and per-device lists into one Serializable object, with four static
 * nested classes for traffic replies, per-device up/down rates, device details and wifi connection
 * info. The outer bean only stores and returns these values; nothing here fills or recomputes
 * them, so callers set each part separately and read it back through the accessors. The traffic
 * list is reachable through two accessor pairs that share one field. Every nested class is also
 * Serializable, so the whole object graph can be written out together.
 */
package com.zalvivex.hebei.components.equipments.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes it, and copies written earlier can no longer be read back; the same
 * holds for each nested class.
 */
public class EquipmentBean implements Serializable {
    /**
     * The four gateway text fields are kept as strings exactly as given, with no parsing or unit
     * conversion, and stay null until set.
     */
    private String gatewaySpeed;//上网速率
    private String gatewayTime;//连接时长
    private String gatewayUpload;//上传数据
    private String gatewayDownload;//下载数据
    /**
     * Unlike the text fields, the two gateway rates are primitive longs, so an unset rate reads as
     * 0 and cannot be told apart from a real zero.
     */
    private long gatewayOutSpeed;//网关上行速率
    private long gatewayInSpeed; //网关下行速率

    /**
     * Setters store the list reference as passed in, and serialization succeeds only if that list
     * implementation is itself serializable.
     */
    private List<WifiInfoBean> wifiInfoList;//连接设备
    private List<GetStaTrafficBean> getStaTrafficBeanList;//带宽信息
    private List<DeviceInfoBean> deviceInfoBeanList;//设备信息

    /**
     * This list has only its own accessor pair and is not printed by toString.
     */
    private List<GetUpDownSpeedBean> getUpDownSpeedBean;

    @Override
    public String toString() {
        // Prints the traffic list under the label bandwidthBeen, so that label in logs corresponds
        // to getStaTrafficBeanList.
        return "EquipmentBean{" +
                "gatewaySpeed='" + gatewaySpeed + '\'' +
                ", gatewayTime='" + gatewayTime + '\'' +
                ", gatewayUpload='" + gatewayUpload + '\'' +
                ", gatewayDownload='" + gatewayDownload + '\'' +
                ", gatewayOutSpeed=" + gatewayOutSpeed +
                ", gatewayInSpeed=" + gatewayInSpeed +
                ", wifiInfoList=" + wifiInfoList +
                ", bandwidthBeen=" + getStaTrafficBeanList +
                ", deviceInfoBeanList=" + deviceInfoBeanList +
                '}';
    }

    /**
     * Both this pair and getStaTrafficBeen/setStaTrafficBeen read and write getStaTrafficBeanList,
     * so a value set through one pair is returned by the other.
     */
    public List<GetStaTrafficBean> getGetStaTrafficBeanList() {
        return getStaTrafficBeanList;
    }

    public void setGetStaTrafficBeanList(List<GetStaTrafficBean> getStaTrafficBeanList) {
        this.getStaTrafficBeanList = getStaTrafficBeanList;
    }

    public List<GetUpDownSpeedBean> getGetUpDownSpeedBean() {
        return getUpDownSpeedBean;
    }

    public void setGetUpDownSpeedBean(List<GetUpDownSpeedBean> getUpDownSpeedBean) {
        this.getUpDownSpeedBean = getUpDownSpeedBean;
    }

    public List<DeviceInfoBean> getDeviceInfoBeanList() {
        return deviceInfoBeanList;
    }

    public void setDeviceInfoBeanList(List<DeviceInfoBean> deviceInfoBeanList) {
        this.deviceInfoBeanList = deviceInfoBeanList;
    }

    public long getGatewayOutSpeed() {
        return gatewayOutSpeed;
    }

    public void setGatewayOutSpeed(long gatewayOutSpeed) {
        this.gatewayOutSpeed = gatewayOutSpeed;
    }

    public long getGatewayInSpeed() {
        return gatewayInSpeed;
    }

    public void setGatewayInSpeed(long gatewayInSpeed) {
        this.gatewayInSpeed = gatewayInSpeed;
    }

    public List<WifiInfoBean> getWifiInfoList() {
        return wifiInfoList;
    }

    public void setWifiInfoList(List<WifiInfoBean> wifiInfoList) {
        this.wifiInfoList = wifiInfoList;
    }

    /**
     * Alias of getGetStaTrafficBeanList over the same field.
     */
    public List<GetStaTrafficBean> getStaTrafficBeen() {
        return getStaTrafficBeanList;
    }

    public void setStaTrafficBeen(List<GetStaTrafficBean> getStaTrafficBeanList) {
        this.getStaTrafficBeanList = getStaTrafficBeanList;
    }

    public String getGatewaySpeed() {
        return gatewaySpeed;
    }

    public void setGatewaySpeed(String gatewaySpeed) {
        this.gatewaySpeed = gatewaySpeed;
    }

    public String getGatewayTime() {
        return gatewayTime;
    }

    public void setGatewayTime(String gatewayTime) {
        this.gatewayTime = gatewayTime;
    }

    public String getGatewayUpload() {
        return gatewayUpload;
    }

    public void setGatewayUpload(String gatewayUpload) {
        this.gatewayUpload = gatewayUpload;
    }

    public String getGatewayDownload() {
        return gatewayDownload;
    }

    public void setGatewayDownload(String gatewayDownload) {
        this.gatewayDownload = gatewayDownload;
    }

    /**
     * Reply shape with a command type, sequence id, status, an int count, and the traffic data as
     * a single string rather than a list; any splitting of TrafficList is left to the caller.
     */
    public static class GetStaTrafficBean implements Serializable {

        private String CmdType;
        private String SequenceId;
        private String Status;
        /**
         * Primitive int, so an absent count reads as 0; nothing in this class ties Num to the
         * content of TrafficList.
         */
        private int Num;
        private String TrafficList;

        @Override
        public String toString() {
            return "GetStaTrafficBean{" +
                    "CmdType='" + CmdType + '\'' +
                    ", SequenceId='" + SequenceId + '\'' +
                    ", Status='" + Status + '\'' +
                    ", Num=" + Num +
                    ", TrafficList='" + TrafficList + '\'' +
                    '}';
        }

        public String getCmdType() {
            return CmdType;
        }

        public void setCmdType(String CmdType) {
            this.CmdType = CmdType;
        }

        public String getSequenceId() {
            return SequenceId;
        }

        public void setSequenceId(String SequenceId) {
            this.SequenceId = SequenceId;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public int getNum() {
            return Num;
        }

        public void setNum(int Num) {
            this.Num = Num;
        }

        public String getTrafficList() {
            return TrafficList;
        }

        public void setTrafficList(String trafficList) {
            TrafficList = trafficList;
        }
    }

    /**
     * Pairs a MAC string with two double rates, both starting at 0.0 until set.
     */
    public static class GetUpDownSpeedBean implements Serializable {

        @Override
        public String toString() {
            return "GetUpDownSpeedBean{" +
                    "dvUpSpeed=" + dvUpSpeed +
                    ", dvDownSpeed=" + dvDownSpeed +
                    ", mac='" + mac + '\'' +
                    '}';
        }

        /**
         * 设备上传速度
         */
        private double dvUpSpeed;
        /**
         * 设备下载速度
         */
        private double dvDownSpeed;
        /**
         * Stored as given, with no case or separator normalization, so matching it against other
         * MAC strings depends on them being spelled the same way.
         */
        private String mac;

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public double getDvUpSpeed() {
            return dvUpSpeed;
        }

        public void setDvUpSpeed(double dvUpSpeed) {
            this.dvUpSpeed = dvUpSpeed;
        }

        public double getDvDownSpeed() {
            return dvDownSpeed;
        }

        public void setDvDownSpeed(double dvDownSpeed) {
            this.dvDownSpeed = dvDownSpeed;
        }
    }

    /**
     * Details for one attached device: text fields for name, MAC, IP, interface, speed-up state,
     * signal level, online time and type, plus six double rate and total fields. The three up/down
     * pairs (dvUpSpeed, dvUpSpeednew, dvUpAllSpeed and their download twins) are independent, and
     * no method here derives one from another.
     */
    public static class DeviceInfoBean implements Serializable {
        private double dvUpAllSpeed;//设备实时总上传流量(累计)
        private double dvDownAllSpeed;//设备实时总下载流量(累计)
        /**
         * This unlabelled pair is separate from dvUpSpeednew/dvDownSpeednew; setting one pair
         * leaves the other unchanged.
         */
        private double dvUpSpeed;
        private double dvDownSpeed;
        private double dvUpSpeednew;//上传速度
        private double dvDownSpeednew;//下载速度
        private String DevType;
        /**
         * These string fields have no access modifier, so any class in this package can read or
         * write them directly without going through the setters.
         */
        String DevName;//设备名称
        String MAC;//设备MAC
        String IP;//设备IP
        String ConnectInterface;//Client使用的接口信息
        String speedupstate;
        String PowerLevel;//信号强度
        String OnlineTime;//在线时间

        public double getDvUpAllSpeed() {
            return dvUpAllSpeed;
        }

        public void setDvUpAllSpeed(double dvUpAllSpeed) {
            this.dvUpAllSpeed = dvUpAllSpeed;
        }

        public double getDvDownAllSpeed() {
            return dvDownAllSpeed;
        }

        public void setDvDownAllSpeed(double dvDownAllSpeed) {
            this.dvDownAllSpeed = dvDownAllSpeed;
        }

        public double getDvUpSpeed() {
            return dvUpSpeed;
        }

        public void setDvUpSpeed(double dvUpSpeed) {
            this.dvUpSpeed = dvUpSpeed;
        }

        public double getDvDownSpeed() {
            return dvDownSpeed;
        }

        public void setDvDownSpeed(double dvDownSpeed) {
            this.dvDownSpeed = dvDownSpeed;
        }

        public double getDvUpSpeednew() {
            return dvUpSpeednew;
        }

        public void setDvUpSpeednew(double dvUpSpeednew) {
            this.dvUpSpeednew = dvUpSpeednew;
        }

        public double getDvDownSpeednew() {
            return dvDownSpeednew;
        }

        public void setDvDownSpeednew(double dvDownSpeednew) {
            this.dvDownSpeednew = dvDownSpeednew;
        }

        /**
         * Prints every field, the text first and then all six doubles, which shows at a glance
         * which rate pair was filled.
         */
        @Override
        public String toString() {
            return "DeviceInfoBean{" +
                    "DevName='" + DevName + '\'' +
                    ", MAC='" + MAC + '\'' +
                    ", IP='" + IP + '\'' +
                    ", ConnectInterface='" + ConnectInterface + '\'' +
                    ", speedupstate='" + speedupstate + '\'' +
                    ", PowerLevel='" + PowerLevel + '\'' +
                    ", OnlineTime='" + OnlineTime + '\'' +
                    ", DevType='" + DevType + '\'' +
                    ", dvUpSpeed=" + dvUpSpeed +
                    ", dvDownSpeed=" + dvDownSpeed +
                    ", dvUpSpeednew=" + dvUpSpeednew +
                    ", dvDownSpeednew=" + dvDownSpeednew +
                    ", dvUpAllSpeed=" + dvUpAllSpeed +
                    ", dvDownAllSpeed=" + dvDownAllSpeed +
                    '}';
        }


        public String getDevType() {
            return DevType;
        }

        public void setDevType(String devType) {
            DevType = devType;
        }

        public String getDevName() {
            return DevName;
        }

        public void setDevName(String devName) {
            DevName = devName;
        }

        public String getMAC() {
            return MAC;
        }

        public void setMAC(String MAC) {
            this.MAC = MAC;
        }

        public String getIP() {
            return IP;
        }

        public void setIP(String IP) {
            this.IP = IP;
        }

        public String getConnectInterface() {
            return ConnectInterface;
        }

        public void setConnectInterface(String connectInterface) {
            ConnectInterface = connectInterface;
        }

        public String getSpeedupstate() {
            return speedupstate;
        }

        public void setSpeedupstate(String speedupstate) {
            this.speedupstate = speedupstate;
        }

        public String getPowerLevel() {
            return PowerLevel;
        }

        public void setPowerLevel(String powerLevel) {
            PowerLevel = powerLevel;
        }

        public String getOnlineTime() {
            return OnlineTime;
        }

        public void setOnlineTime(String onlineTime) {
            OnlineTime = onlineTime;
        }
    }

    /**
     * Connection summary whose count Num is a String here, unlike the int Num in
     * GetStaTrafficBean, so it must be parsed before any arithmetic. Both fields are
     * package-private and stay null until set.
     */
    public static class WifiInfoBean implements Serializable {
        String Num;//连接数量
        String Info;//连接设备信息

        @Override
        public String toString() {
            return "WifiInfoBean{" +
                    "Num='" + Num + '\'' +
                    ", Info='" + Info + '\'' +
                    '}';
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String num) {
            Num = num;
        }

        public String getInfo() {
            return Info;
        }

        public void setInfo(String info) {
            Info = info;
        }
    }



}
