package app.base;

/**
 * The module component base under the name some components import; all behaviour comes from
 * {@link app.main.core.common.component.BaseComponent}.
 */
public abstract class BaseComponent extends app.main.core.common.component.BaseComponent {
}
