/*
 * Callback given both the previous and the current list after a change.
 */
package app.answer.config;

import androidx.annotation.NonNull;

import java.util.List;

public interface CurrentListListener<T> {
  void onCurrentListChanged(@NonNull List<T> previousList, @NonNull List<T> currentList);
}
