package wj.utils;

/** Counts the interstitial calls of the process and keeps the time of the last interstitial shown. */
public class ExposureCounter {

    private static int showCount = 0;
    private static long lastShowTime = 0;

    public static void plus() {
        showCount++;
    }

    public static int getShowCount() {
        return showCount;
    }

    public static long getLastShowTime() {
        return lastShowTime;
    }

    public static void updateLastShowTime() {
        lastShowTime = System.currentTimeMillis();
    }
}
