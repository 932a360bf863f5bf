package app.answer.config;

import androidx.annotation.Nullable;

/**
 * What a layer is made from. A PRE_COMP layer holds the precomp named by its reference id; a SOLID
 * layer fills its width and height with one color.
 */
public class LayerModel {
  public enum LayerType {
    PRE_COMP,
    SOLID
  }

  /**
   * How a layer uses the layer before it in its list as a matte: ADD shows it only where the matte
   * is drawn, INVERT only where the matte is not.
   */
  public enum MatteType {
    /**
     * NONE ignores the layer before; only ADD and INVERT use it as a matte.
     */
    NONE,
    ADD,
    INVERT
  }

  private final Composition composition;
  private final String name;
  /**
   * Other layers name this one as their parent by this id.
   */
  private final long id;
  /**
   * -1 is the no-parent value, so a layer whose id is -1 cannot be a parent.
   */
  private final long parentId;
  private final LayerType layerType;
  /**
   * PRE_COMP layers need it to find their precomp; it may be null for other layers.
   */
  @Nullable private final String refId;
  /**
   * The matte is the previous layer in the list, so reordering layers changes what masks what.
   */
  private final MatteType matteType;
  private final int solidColor;
  private final float layerWidth;
  private final float layerHeight;
  /**
   * Stored as given; nothing here guards against a zero or negative stretch.
   */
  private final float timeStretch;
  private final float startProgress;
  @Nullable private final AnimatableTransform transform;
  @Nullable private final AnimatablePointValue position;

  /**
   * @param parentId the id of the layer whose position this one moves with; -1 for none
   * @param startProgress where the layer starts, as a fraction of the composition
   * @param transform the time remap; null for none
   * @param position the layer's offset over time; null for none
   */
  public LayerModel(Composition composition, String name, long id, long parentId,
      LayerType layerType, @Nullable String refId, MatteType matteType, int solidColor,
      float layerWidth, float layerHeight, float timeStretch, float startProgress,
      @Nullable AnimatableTransform transform, @Nullable AnimatablePointValue position) {
    this.composition = composition;
    this.name = name;
    this.id = id;
    this.parentId = parentId;
    this.layerType = layerType;
    this.refId = refId;
    this.matteType = matteType;
    this.solidColor = solidColor;
    this.layerWidth = layerWidth;
    this.layerHeight = layerHeight;
    this.timeStretch = timeStretch;
    this.startProgress = startProgress;
    this.transform = transform;
    this.position = position;
  }

  public Composition getComposition() {
    return composition;
  }

  public String getName() {
    return name;
  }

  public long getId() {
    return id;
  }

  public long getParentId() {
    return parentId;
  }

  public LayerType getLayerType() {
    return layerType;
  }

  @Nullable public String getRefId() {
    return refId;
  }

  public MatteType getMatteType() {
    return matteType;
  }

  public int getSolidColor() {
    return solidColor;
  }

  public float getLayerWidth() {
    return layerWidth;
  }

  public float getLayerHeight() {
    return layerHeight;
  }

  public float getTimeStretch() {
    return timeStretch;
  }

  public float getStartProgress() {
    return startProgress;
  }

  @Nullable public AnimatableTransform getTransform() {
    return transform;
  }

  @Nullable public AnimatablePointValue getPosition() {
    return position;
  }
}
