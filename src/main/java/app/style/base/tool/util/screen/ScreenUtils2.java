package app.style.base.tool.util.screen;

/**
 * The shape widgets' name for {@link app.io.zip.ScreenUtils2}.
 */
public class ScreenUtils2 extends app.io.zip.ScreenUtils2 {
}
