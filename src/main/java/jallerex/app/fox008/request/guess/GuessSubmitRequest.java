/*
 * Submits one guess as a POST under action 903. A caller first builds a GuessItem from a
 * CaiQiuModel, which picks the question, line and pay grade by its ask number. The caller then
 * stores it with setGuessItem, and buildParams turns its fields into the request body. The reply
 * is kept as a String.
 */
package jallerex.app.fox008.request.guess;

import jallerex.app.fox008.model.game.CaiQiuModel;
import jallerex.app.fox008.request.LotteryRequest;

public class GuessSubmitRequest extends LotteryRequest<String> {

    private GuessItem guessItem;

    @Override
    public String getAction() {
        return "903";
    }

    @Override
    public String getDataKey() {
        return null;
    }

    @Override
    public boolean isPostMethod() {
        return true;
    }

    /**
     * Reads guessItem on its first step, so setGuessItem must be called before the params are
     * built. pankou and dxq are appended only when non-null, which means at most one of them for a
     * GuessItem built by the constructor.
     */
    @Override
    public String buildParams() {
        StringBuilder param = new StringBuilder();
        param.append("&zcMatchId=").append(guessItem.getZcMatchId()).append("&question=").append(guessItem.getQuestion());
        param.append(guessItem.getPankou() != null ? "&pankou=" + guessItem.getPankou() : "");
        param.append(guessItem.getDxq() != null ? "&dxq=" + guessItem.getDxq() : "");
        param.append("&payGrade=").append(guessItem.getPayGrade());
        // The enum's own toString is used, so the sent value is the constant name CAN or NOTCAN,
        // not its label.
        param.append("&guessItem=").append(guessItem.getChange().toString());
        return param.toString();
    }

    @Override
    public Class<String> getResultClass() {
        return String.class;
    }

    public void setGuessItem(GuessItem guessItem) {
        this.guessItem = guessItem;
    }

    public GuessItem getGuessItem() {
        return guessItem;
    }

    /**
     * Two states for whether a guess may be changed, each carrying a display label.
     */
    private enum ChangeState {
        CAN("能"), NOTCAN("不能");

        private final String label;

        ChangeState(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Two question kinds, handicap and over/under, each carrying a display label.
     */
    private enum QuestionType {
        PANKOU("盘口"), DXQ("大小球");

        private final String label;

        QuestionType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Snapshot of one guess ready for submission. Its fields are copied from a CaiQiuModel once,
     * and setters allow later adjustment.
     */
    public static class GuessItem {

        private long zcMatchId;

        private String question;

        private Float pankou;

        private Float dxq;

        private double payGrade;

        private ChangeState change;

        /**
         * Ask number 1 takes the handicap question, pankou and askGrade1. Ask number 2 takes the
         * over/under question, dxq and askGrade2. Any other number, say 3, still takes the
         * over/under question and askGrade2 but leaves both pankou and dxq null, so neither is
         * sent.
         */
        public GuessItem(CaiQiuModel mItemData) {
            this.zcMatchId = mItemData.getZcMatch().getId();
            this.question = mItemData.getAskNum() == 1 ? mItemData.getYpQuestion() : mItemData.getDxqQuestion();
            this.pankou = mItemData.getAskNum() == 1 ? mItemData.getPankou() : null;
            this.dxq = mItemData.getAskNum() == 2 ? mItemData.getDxq() : null;
            this.payGrade = mItemData.getAskNum() == 1 ? mItemData.getAskGrade1() : mItemData.getAskGrade2();
            // An askchange of 1 maps to CAN; every other value maps to NOTCAN.
            this.change = mItemData.getAskchange() == 1 ? ChangeState.CAN : ChangeState.NOTCAN;
        }

        public long getZcMatchId() {
            return zcMatchId;
        }

        public void setZcMatchId(long zcMatchId) {
            this.zcMatchId = zcMatchId;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public Float getPankou() {
            return pankou;
        }

        public void setPankou(Float pankou) {
            this.pankou = pankou;
        }

        public Float getDxq() {
            return dxq;
        }

        public void setDxq(Float dxq) {
            this.dxq = dxq;
        }

        public double getPayGrade() {
            return payGrade;
        }

        public void setPayGrade(double payGrade) {
            this.payGrade = payGrade;
        }

        public ChangeState getChange() {
            return change;
        }

        public void setChange(ChangeState change) {
            this.change = change;
        }
    }
}
