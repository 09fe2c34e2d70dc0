/*
 * Maps a numeric error code to a user-facing message through one switch. Codes without a case, for
 * example 16, 17 or 0, fall through to a generic message that includes the code.
 */
package unnamed;

/**
 * A readable message for an AMap location error code.
 */
public class LocationErrorMapper {

    public static String mapErrorCode(int errorCode) {
        switch (errorCode) {
            case 1: return "定位参数错误，请稍后再试。";
            case 2: return "定位结果解析失败，请检查网络或移动到开阔处后再试。";
            case 3: return "获取到的定位请求参数为空，请稍后再试。";
            case 4: return "网络连接异常，请检查网络后再试。";
            case 5: return "定位请求被劫持，请检查网络环境后再试。";
            case 6: return "定位服务返回定位失败，请稍后再试。";
            case 7: return "定位服务鉴权失败。";
            case 8: return "定位时发生异常，请稍后再试。";
            case 9: return "定位初始化异常，请稍后再试。";
            case 10: return "定位客户端启动失败，请稍后再试。";
            case 11: return "基站信息错误，请检查SIM卡后再试。";
            case 12: return "缺少定位权限，请在设置中开启定位权限后再试。";
            case 13: return "定位失败：没有WIFI和基站信息，且GPS不可用，请开启定位服务后再试。";
            case 14: return "GPS定位失败，请移动到开阔处后再试。";
            case 15: return "定位结果来自模拟位置，请关闭模拟位置后再试。";
            case 18: return "定位失败：手机处于飞行模式，请关闭后再试。";
            case 19: return "定位失败：没有SIM卡，请检查网络后再试。";
            // Example: code 42 gives the generic text ending in "(42)。", so unlisted codes can
            // still be told apart.
            default: return "获取位置的过程发生了错误，请稍后再试(" + errorCode + ")。";
        }
    }
}
