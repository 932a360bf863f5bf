/*
 * Builds a tree of child layers from layer models and drives them as one unit. The constructor
 * creates the children, pairs each ADD or INVERT matte layer with the model listed just before it
 * as its matte, and then links parents by id. Bounds, visibility, key-path resolution, drawing and
 * progress are forwarded to the children. Progress can be remapped through an optional time-remap
 * animation before it is passed down. hasContent and hasMatte cache their first answer.
 */
package app.answer.config;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 合成条目类，管理单个合成条目内的整体动画
 */
public class GroupLayer extends BaseLayer {
  /**
   * Children in the same order as the models, with matte layers left out; drawing walks from the
   * last index down, so index 0 is drawn last, on top.
   */
  private final List<BaseLayer> layers = new ArrayList<>();
  private final RectF tempBounds = new RectF();
  private final RectF clipRect = new RectF();
  /**
   * Null until hasMatte first runs; it is never reset here, so later changes in the children are
   * not reflected.
   */
  @Nullable private Boolean cachedHasMatte;
  @Nullable private Boolean cachedHasContent;
  private final Paint layerPaint = new Paint();
  /**
   * When non-null, this takes over progress in setProgress; addValueCallback replaces it when a
   * TIME_REMAP callback is set.
   */
  @Nullable private Animation<Float, Float> timeRemap;

  public GroupLayer(LottieDrawable lottieDrawable, LayerModel layerModel,
                        List<LayerModel> layerModels,
                        Composition composition) {
    super(lottieDrawable, layerModel);

    // 时间重映射设置
    AnimatableTransform timeRemapping = layerModel.getTransform();
    if (timeRemapping != null) {
      timeRemap = timeRemapping.getTimeRemap();
      addAnimation(timeRemap);
      timeRemap.addUpdateListener(this);
    } else {
      timeRemap = null;
    }

    // 图层信息解析
    LongSparseArray<BaseLayer> layerMap =
        new LongSparseArray<>(composition.getPrecomps().size());
    BaseLayer mattedLayer = null;
    // Walks the models from last to first, so a matted layer is seen before the model listed just
    // ahead of it, which becomes its matte.
    for (int i = layerModels.size() - 1; i >= 0; i--) {
      LayerModel lm = layerModels.get(i);
      BaseLayer layer = BaseLayer.create(this, lm, lottieDrawable, composition);
      if (layer != null) {
        layerMap.put(layer.getLayerModel().getId(), layer);
        // The layer that follows a matted one in this walk is attached as its matte and is not
        // added to layers; resetting mattedLayer gives each matted layer exactly one matte.
        if (mattedLayer != null) {
          mattedLayer.setMatteLayer(layer);
          mattedLayer = null;
        } else {
          // Inserting at 0 while walking backwards keeps layers in the same order as layerModels.
          layers.add(0, layer);
          switch (lm.getMatteType()) {
            case ADD:
            case INVERT:
              mattedLayer = layer;
              break;
          }
        }
      }
    }

    // This second pass runs after every child exists, so a parent listed after its child still
    // resolves. Mattes are also in layerMap and can serve as parents. An unknown parent id leaves
    // the layer without a parent.
    for (int i = 0; i < layerMap.size(); i++) {
      BaseLayer layerView = layerMap.get(layerMap.keyAt(i));
      if (layerView == null) {
        continue;
      }
      BaseLayer parentLayer = layerMap.get(layerView.getLayerModel().getParentId());
      if (parentLayer != null) {
        layerView.setParentLayer(parentLayer);
      }
    }
  }
  /**
   * 将关键路径解析传递给子图层
   */
  @Override
  public void resolveChildKeyPath(
      KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    for (int i = 0; i < layers.size(); i++) {
      BaseLayer layer = layers.get(i);
      layer.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
    }
  }

  public boolean hasContent() {
    if (cachedHasContent == null) {
      // Checks only this layer and the direct children's own content, not deeper groups, and stops
      // at the first hit.
      if (hasOwnContent()) {
        cachedHasContent = true;
        return true;
      }

      for (int i = layers.size() - 1; i >= 0; i--) {
        BaseLayer layer = layers.get(i);
        if (layer.hasOwnContent()) {
          cachedHasContent = true;
          return true;
        }
      }
      cachedHasContent = false;
    }
    return cachedHasContent;
  }

  public boolean hasMatte() {
    if (cachedHasMatte == null) {
      for (int i = layers.size() - 1; i >= 0; i--) {
        BaseLayer layer = layers.get(i);
        // Content children report their matte visibility, and group children recurse, which fills
        // their own cache as a side effect; other layer types are ignored.
        if (layer instanceof ContentLayer) {
          if (layer.isMatteVisible()) {
            cachedHasMatte = true;
            return true;
          }
        } else if (layer instanceof GroupLayer) {
          if (((GroupLayer) layer).hasMatte()) {
            cachedHasMatte = true;
            return true;
          }
        }
      }
      cachedHasMatte = false;
    }
    return cachedHasMatte;
  }

  /**
   * 更改图层可见性
   */
  @Override
  public void setContentsVisible(boolean contentsVisible) {
    super.setContentsVisible(contentsVisible);
    for (BaseLayer layer : layers) {
      layer.setContentsVisible(contentsVisible);
    }
  }

  /**
   * 计算图层边界
   */
  @Override
  public void getBounds(
      RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    super.getBounds(outBounds, parentMatrix, applyParents);
    // Each child is measured with parents applied, then merged into outBounds. tempBounds is
    // zeroed first, so a child that leaves it untouched adds nothing, because union skips empty
    // rectangles.
    for (int i = layers.size() - 1; i >= 0; i--) {
      tempBounds.set(0, 0, 0, 0);
      BaseLayer layer = layers.get(i);
      layer.getBounds(tempBounds, boundsMatrix, true);
      outBounds.union(tempBounds);
    }
  }
  /**
   * 执行图层的draw方法
   */
  @Override
  public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    Trace.beginSection("CompositionLayer#draw");
    // 裁剪区域为图层尺寸
    clipRect.set(0, 0, layerModel.getLayerWidth(), layerModel.getLayerHeight());

    // 动画尺寸转换
    parentMatrix.mapRect(clipRect);

    // 判断是否需要带透明度的离屏图层
    boolean isSaveLayerEnabled = Utils.isSaveLayerEnabled();
    int count = 0;
    // One offscreen layer carrying the parent alpha is used only when save layers are enabled,
    // there are at least two children and alpha is below 255. The children then draw at 255 so
    // their overlaps blend only once. A single child receives the alpha directly.
    if (isSaveLayerEnabled && layers.size() > 1 && parentAlpha != 255) {
      count = 1;
    }
    // 保存带透明度的图层或普通保存画布
    if (count != 0) {
      layerPaint.setAlpha(parentAlpha);
      CanvasLayers.saveLayer(canvas, clipRect, layerPaint);
    } else {
      canvas.save();
    }

    int childAlpha = count != 0 ? 255 : parentAlpha;
    for (int i = layers.size() - 1; i >= 0; i--) {
      boolean nonEmptyClip = true;
      // An empty clip rect, such as a 0×0 layer size, skips clipping instead of hiding everything;
      // a clip that results in an empty area skips that child.
      if (!clipRect.isEmpty()) {
        nonEmptyClip = canvas.clipRect(clipRect);
      }
      if (nonEmptyClip) {
        BaseLayer layer = layers.get(i);
        layer.draw(canvas, parentMatrix, childAlpha);
      }
    }

    // 恢复画布之前保存的Matrix对象和Clip选区
    canvas.restore();
    Trace.endSection("CompositionLayer#draw");
  }
  @Override
  public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
    super.addValueCallback(property, callback);
    // A null callback only clears the callback on the existing remap; a non-null one installs a
    // new remap animation that feeds setProgress.
    if (property == LottieProperty.TIME_REMAP) {
      if (callback == null) {
        if (timeRemap != null) {
          timeRemap.setValueCallback(null);
        }
      } else {
        timeRemap = new ValueCallbackAnimation<>(callback);
        timeRemap.addUpdateListener(this);
        addAnimation(timeRemap);
      }
    }
  }

  /**
   * 计算动画进度
   */
  @Override
  public void setProgress(@FloatRange(from = 0f, to = 1f) float progress) {
    super.setProgress(progress);
    if (timeRemap != null) {
      // Example: remap value 0.5, duration 100, start frame 0 and 60 duration frames give 50 /
      // 60.01 ≈ 0.833. The added 0.01 keeps the divisor above zero when the frame count is 0.
      float layerDuration = layerModel.getComposition().getDurationFrames() + 0.01f;
      float startframe =  layerModel.getComposition().getStartFrame();
      progress = timeRemap.getValue() * layerModel.getComposition().getDuration() - startframe;
      progress /= layerDuration;
    }
    // Without a remap, the layer's start progress is subtracted, so a child starting at 0.2 sees 0
    // when this layer is at 0.2.
    if (timeRemap == null) {
      progress -= layerModel.getStartProgress();
    }
    // Time stretch divides progress, so a stretch of 2 turns 0.6 into 0.3. The layer named
    // "__container" is exempt, and a stretch of 0 is skipped to avoid dividing by zero.
    if (layerModel.getTimeStretch() != 0 && !"__container".equals(layerModel.getName())) {
      progress /= layerModel.getTimeStretch();
    }
    for (int i = layers.size() - 1; i >= 0; i--) {
      layers.get(i).setProgress(progress);
    }
  }
}
