package evraTro.startLine.view;

import com.tcs.marathonproduct.race_ready.star_line.beans.RaceReadyResponse;

import java.util.List;

/** The race-ready menu as the start-line presenter drives it. */
public interface StartLineView {
    void showStartLine(List<RaceReadyResponse> raceTypeList);

    void showProgress();

    void showError(String errorMessage);
}
