/*
 * Holds the analysis detail reply; its one field, result, is the AnalysisMatch that getResult
 * hands back.
 */
package jallerex.app.fox008.ioEntity;

import java.io.Serializable;

import jallerex.app.fox008.model.AnalysisMatch;

public class IeyAnalysisDetailModel implements Serializable {

    private static final long serialVersionUID = -3478561029384756102L;

    private AnalysisMatch result;

    public AnalysisMatch getResult() {
        return result;
    }
}
