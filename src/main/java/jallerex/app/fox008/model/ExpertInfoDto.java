/*
 * Bundles an expert's profile data for display: three star-rule strings, a recommendation count, a
 * follow flag, a medals string and three ExpertGradeInfo objects keyed YP, DXQ and DG. Only the DG
 * getter substitutes a default for null; the YP and DXQ getters can return null, so callers must
 * check those two.
 */
package jallerex.app.fox008.model;

import java.io.Serializable;

public class ExpertInfoDto implements Serializable {

	private static final long serialVersionUID = -8740452933097403099L;
	private String starRuler;
	private String starRulerYP;
	private String starRulerDG;
	private int recommendNum;
	/**
	 * Boxed, so the follow state can be true, false or null when never set.
	 */
	private Boolean followed;
	private String medals;
	private ExpertGradeInfo gradeInfoYP;
	private ExpertGradeInfo gradeInfoDXQ;
	private ExpertGradeInfo gradeInfoDG;

	public String getStarRuler() {
		return starRuler;
	}

	public void setStarRuler(String starRuler) {
		this.starRuler = starRuler;
	}

	public String getStarRulerYP() {
		return starRulerYP;
	}

	public void setStarRulerYP(String starRulerYP) {
		this.starRulerYP = starRulerYP;
	}

	public String getStarRulerDG() {
		return starRulerDG;
	}

	public void setStarRulerDG(String starRulerDG) {
		this.starRulerDG = starRulerDG;
	}

	public int getRecommendNum() {
		return recommendNum;
	}

	public void setRecommendNum(int recommendNum) {
		this.recommendNum = recommendNum;
	}

	/**
	 * Exposes the followed field under the property name recommendFollow; code that reflects on
	 * getter names sees that name, while code reading fields sees followed.
	 */
	public Boolean getRecommendFollow() {
		return followed;
	}

	public void setRecommendFollow(Boolean followed) {
		this.followed = followed;
	}

	public String getMedals() {
		return medals;
	}

	public void setMedals(String medals) {
		this.medals = medals;
	}

	public ExpertGradeInfo getGradeInfoDG() {
		// A missing DG entry yields a fresh all-default ExpertGradeInfo that is not stored, so
		// changes made to it are lost and each call returns a different object.
		return gradeInfoDG == null ? new ExpertGradeInfo() : gradeInfoDG;
	}

	public void setGradeInfoDG(ExpertGradeInfo gradeInfoDG) {
		this.gradeInfoDG = gradeInfoDG;
	}

	public ExpertGradeInfo getGradeInfoYP() {
		return gradeInfoYP;
	}

	public void setGradeInfoYP(ExpertGradeInfo gradeInfoYP) {
		this.gradeInfoYP = gradeInfoYP;
	}

	public ExpertGradeInfo getGradeInfoDXQ() {
		return gradeInfoDXQ;
	}

	public void setGradeInfoDXQ(ExpertGradeInfo gradeInfoDXQ) {
		this.gradeInfoDXQ = gradeInfoDXQ;
	}

}
