package app.answer.config;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A path of layer names from the top, "*" matching any one name. Resolving it collects the
 * layers it names, each as a key path resolved to its layer.
 */
public class KeyPath {
  private final List<String> keys;
  @Nullable private BaseLayer resolvedLayer;

  public KeyPath(String... keys) {
    // Copied because Arrays.asList is fixed-size and addKey must append.
    this.keys = new ArrayList<>(Arrays.asList(keys));
  }

  private KeyPath(KeyPath keyPath) {
    keys = new ArrayList<>(keyPath.keys);
    // The copy keeps the resolved layer, so addKey on a resolved path stays resolved.
    resolvedLayer = keyPath.resolvedLayer;
  }

  KeyPath addKey(String key) {
    KeyPath keyPath = new KeyPath(this);
    keyPath.keys.add(key);
    return keyPath;
  }

  KeyPath resolve(BaseLayer layer) {
    KeyPath keyPath = new KeyPath(this);
    keyPath.resolvedLayer = layer;
    return keyPath;
  }

  @Nullable public BaseLayer getResolvedLayer() {
    return resolvedLayer;
  }

  boolean matches(String key, int depth) {
    // A depth past the last key never matches; "*" matches any one name at its depth.
    return depth < keys.size() && (keys.get(depth).equals(key) || "*".equals(keys.get(depth)));
  }

  boolean fullyResolvesTo(String key, int depth) {
    // True only at the last key, so matching a prefix is not a full resolve.
    return depth == keys.size() - 1 && matches(key, depth);
  }
}
