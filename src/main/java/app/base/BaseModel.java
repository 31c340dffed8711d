package app.base;

/**
 * A model that loads data for a presenter.
 */
public interface BaseModel {
    /** Lets go of the presenter, so that late replies go nowhere. */
    default void detachPresenter(boolean retainInstance) {
    }
}
