/*
 * A ViewHost that also lets callers add and remove non-null views.
 */
package app.answer.config;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewContainer extends ViewHost {
  void add(@NonNull View v);

  void remove(@NonNull View v);
}
