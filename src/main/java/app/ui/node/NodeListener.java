package app.ui.node;

/**
 * ClassName : NodeListener
 * Description : 数据可见监听
 */
public interface NodeListener {

    /**
     * on node attach
     *
     * @param node node
     */
    void onNodeAttached(DataNode node);

    /**
     * on node detach
     *
     * @param node node
     */
    void onNodeDetached(DataNode node);

}
