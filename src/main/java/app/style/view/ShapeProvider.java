package app.style.view;

import app.style.shape.model.ShapeModel;

/**
 * A view whose outline comes from a {@link ShapeModel}, and whose content can be cropped to it.
 */
public interface ShapeProvider {

    ShapeModel getShapeModel();

    void setShapeModel(ShapeModel shapeModel);

    void setEnableCrop(boolean enableCrop);
}
