package app.reader.layout;

import app.ui.node.LayoutNode;

import java.util.List;

/// Supplies layout nodes that are laid out as a single line before falling back to paragraph layout.
public interface PageListSource {

    /// Returns the nodes used by the backward search.
    List<LayoutNode> getForwardLines();

    /// Returns the nodes used by the forward search.
    List<LayoutNode> getBackwardLines();
}
