/*
 * Keeps the InfoWindowClickHandler it is given in a final field typed as
 * OnInfoWindowClickListener.
 */
package maps.wrapper;

public final class MarkerDragStub extends i5.m_2 {
    public final MapWrapper.OnInfoWindowClickListener callback;

    public MarkerDragStub(handlers.InfoWindowClickHandler listener) {
        super();
        this.callback = listener;
    }
}
