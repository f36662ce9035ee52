/*
 * Five public flags for file kinds, each false by default.
 */
package pro.clean.main.model;

/**
 * 大文件过滤类型
 */
public final class FeatureFlags {
    public boolean audio, video, image, apk, document;
}
