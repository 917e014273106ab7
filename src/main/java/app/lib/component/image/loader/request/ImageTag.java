package app.lib.component.image.loader.request;

/**
 * 图片请求的标记接口
 */
public interface ImageTag {
}
