package app.answer.config;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer of a composition: it moves by its position and its parents' positions, draws through a
 * matte when it has one, and passes progress on to its animations.
 */
public abstract class BaseLayer implements Animation.AnimationListener {
  protected final LottieDrawable lottieDrawable;
  protected final LayerModel layerModel;
  /**
   * The matrix the last getBounds worked out for this layer's content.
   */
  protected final Matrix boundsMatrix = new Matrix();
  /**
   * Scratch objects reused by every draw and getBounds, so drawing a frame allocates none of them.
   */
  private final Matrix matrix = new Matrix();
  private final Matrix layerMatrix = new Matrix();
  private final RectF rect = new RectF();
  private final Paint contentPaint = new Paint();
  private final Paint mattePaint = new Paint();
  private final List<Animation<?, ?>> animations = new ArrayList<>();
  @Nullable private final Animation<PointF, PointF> position;
  @Nullable private BaseLayer matteLayer;
  @Nullable private BaseLayer parentLayer;
  private boolean contentsVisible = true;

  /**
   * Makes the layer for a model: a group for a PRE_COMP (null when its reference names no
   * precomp), a content layer for a SOLID.
   */
  @Nullable
  static BaseLayer create(GroupLayer groupLayer, LayerModel layerModel,
      LottieDrawable lottieDrawable, Composition composition) {
    if (layerModel.getLayerType() == LayerModel.LayerType.PRE_COMP) {
      // Precomps are keyed by reference id; an unknown id gives no layer at all.
      List<LayerModel> precomp = composition.getPrecomps().get(layerModel.getRefId());
      return precomp == null ? null
          : new GroupLayer(lottieDrawable, layerModel, precomp, composition);
    }
    // Every other type, not only SOLID, gets a ContentLayer.
    return new ContentLayer(lottieDrawable, layerModel);
  }

  BaseLayer(LottieDrawable lottieDrawable, LayerModel layerModel) {
    this.lottieDrawable = lottieDrawable;
    this.layerModel = layerModel;
    AnimatablePointValue positionValue = layerModel.getPosition();
    position = positionValue == null ? null : positionValue.createAnimation();
    // The position joins the animations so setProgress moves it, and the layer listens so that a
    // change redraws.
    if (position != null) {
      addAnimation(position);
      position.addUpdateListener(this);
    }
  }

  public LayerModel getLayerModel() {
    return layerModel;
  }

  public void addAnimation(Animation<?, ?> animation) {
    animations.add(animation);
  }

  @Override public void onValueChanged() {
    // Any animation change invalidates the whole drawable, not just this layer.
    lottieDrawable.invalidateSelf();
  }

  void setMatteLayer(@Nullable BaseLayer matteLayer) {
    this.matteLayer = matteLayer;
  }

  void setParentLayer(@Nullable BaseLayer parentLayer) {
    this.parentLayer = parentLayer;
  }

  boolean isMatteVisible() {
    // No matte, or one hidden by setContentsVisible, counts as not visible.
    return matteLayer != null && matteLayer.contentsVisible;
  }

  /**
   * Whether the layer draws anything itself (a group only holds other layers).
   */
  boolean hasOwnContent() {
    return false;
  }

  public void setContentsVisible(boolean contentsVisible) {
    this.contentsVisible = contentsVisible;
  }

  public void setProgress(float progress) {
    // The matte is not among this layer's animations, so it is advanced here along with the layer.
    if (matteLayer != null) {
      matteLayer.setProgress(progress);
    }
    for (int i = 0; i < animations.size(); i++) {
      animations.get(i).setProgress(progress);
    }
  }

  /**
   * A plain layer has no property a value callback replaces; GroupLayer takes TIME_REMAP.
   */
  public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
  }

  /**
   * Adds this layer to the accumulator, resolved to it, when the key path names it fully, and goes
   * on into its children while the path is longer. The root "__container" is no key of a path.
   */
  public void resolveKeyPath(
      KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    String name = layerModel.getName();
    // The root adds no key and no depth, so its children match at the same depth.
    if ("__container".equals(name)) {
      resolveChildKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
      return;
    }
    if (!keyPath.matches(name, depth)) {
      return;
    }
    KeyPath partialKeyPath = currentPartialKeyPath.addKey(name);
    // A full match stops here; otherwise the children try the next depth, with this name added to
    // the partial path.
    if (keyPath.fullyResolvesTo(name, depth)) {
      accumulator.add(partialKeyPath.resolve(this));
    } else {
      resolveChildKeyPath(keyPath, depth + 1, accumulator, partialKeyPath);
    }
  }

  /**
   * A layer without children adds nothing.
   */
  public void resolveChildKeyPath(
      KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
  }

  private Matrix getLayerMatrix() {
    // Reset so that a layer with no position gets the identity, not its last offset.
    layerMatrix.reset();
    if (position != null) {
      PointF offset = position.getValue();
      layerMatrix.setTranslate(offset.x, offset.y);
    }
    return layerMatrix;
  }

  /**
   * Applies the parents' positions, the farthest first.
   */
  private void preConcatParents(Matrix matrix) {
    if (parentLayer != null) {
      // Recursing first puts the farthest parent outermost: for A parent of B, parent of this
      // layer, the matrix becomes parentMatrix · A · B.
      parentLayer.preConcatParents(matrix);
      matrix.preConcat(parentLayer.getLayerMatrix());
    }
  }

  /**
   * Sets boundsMatrix and empties outBounds; a layer with content then sets its own.
   */
  public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    outBounds.set(0, 0, 0, 0);
    boundsMatrix.set(parentMatrix);
    if (applyParents) {
      preConcatParents(boundsMatrix);
    }
    // The layer's own offset comes last, innermost.
    boundsMatrix.preConcat(getLayerMatrix());
  }

  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    // A hidden layer draws neither itself nor its matte.
    if (!contentsVisible) {
      return;
    }
    matrix.set(parentMatrix);
    preConcatParents(matrix);
    matrix.preConcat(getLayerMatrix());
    if (matteLayer == null) {
      drawLayer(canvas, matrix, parentAlpha);
      return;
    }
    // The layer is drawn offscreen, then the matte is drawn over it keeping (ADD) or removing
    // (INVERT) what it covers.
    getBounds(rect, parentMatrix, true);
    CanvasLayers.saveLayer(canvas, rect, contentPaint);
    drawLayer(canvas, matrix, parentAlpha);
    // Any matte type but INVERT draws as ADD (DST_IN).
    mattePaint.setXfermode(new PorterDuffXfermode(
        layerModel.getMatteType() == LayerModel.MatteType.INVERT
            ? PorterDuff.Mode.DST_OUT : PorterDuff.Mode.DST_IN));
    CanvasLayers.saveLayer(canvas, rect, mattePaint);
    // The matte gets parentMatrix, not this layer's matrix, so it applies its own parents and
    // position.
    matteLayer.draw(canvas, parentMatrix, parentAlpha);
    // The first restore composites the matte onto the layer, the second the masked layer onto the
    // canvas.
    canvas.restore();
    canvas.restore();
  }

  abstract void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha);
}
