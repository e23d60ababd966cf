/*
 * Declares no members, so implementing it adds no behavior or obligations.
 */
package app.ui;

public interface EmptyMarker {
}
