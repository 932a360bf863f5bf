/*
 * Non-instantiable holder; the private constructor blocks creating any instances.
 */
package app.answer.config;

public final class Constants {
  private Constants() {
  }
}
