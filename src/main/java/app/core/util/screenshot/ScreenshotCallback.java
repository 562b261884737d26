/*
 * Receives the file path of each image taken to be a screenshot.
 */
package app.core.util.screenshot;

/**
 * 截屏回调，在主线程调用
 */
public interface ScreenshotCallback {

    void onScreenshot(String filepath);
}
