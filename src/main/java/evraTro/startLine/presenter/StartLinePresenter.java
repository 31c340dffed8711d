package evraTro.startLine.presenter;

/** Asks for the start-line races of a race type. */
public interface StartLinePresenter {
    void requestStartLine(String raceType, String mobileNumber);
}
