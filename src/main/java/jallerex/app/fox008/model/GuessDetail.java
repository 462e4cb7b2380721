/*
 * Describes one guess record and turns its creation time into a short relative label. Every field
 * has a getter only, so values arrive by writing fields directly, as Java deserialization does.
 */
package jallerex.app.fox008.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import jallerex.app.fox008.util.DateUtils;

public class GuessDetail implements Serializable {
	private static final long serialVersionUID = -1830381052499957503L;
	private long id;
	private long userId;
	private String question;
	private double payGrade;
	// 我的竞猜独有
	private Double rewardGrade;
	private long createTime;
	private String homeName, guestName;
	private Boolean won;
	private String guessItem;
	private boolean modified;

	public long getId() {
		return id;
	}

	public long getUserId() {
		return userId;
	}

	public String getQuestion() {
		return question;
	}

	public double getPayGrade() {
		return payGrade;
	}

	public Double getRewardGrade() {
		return rewardGrade;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getHomeName() {
		return homeName;
	}

	public String getGuestName() {
		return guestName;
	}

	public Boolean getWon() {
		return won;
	}

	public String getGuessItem() {
		return guessItem;
	}

	public boolean isModified() {
		return modified;
	}

	private int getIntervalDays(Date date) {
		return DateUtils.daysBefore(date);
	}

	public String getTimeStr() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.0");
		// createTime is read as milliseconds since the epoch.
		Date date = new Date(createTime);
		// The day distance comes from DateUtils.daysBefore; the branches below map it to a label.
		int i = getIntervalDays(date);
		// Any value under 2 other than 0, negatives included, gives 昨天.
		if (i < 2) {
			if (i == 0)
				return "今天";
			else
				return "昨天";
		} else if (i > 7)
			return "往后";
		else {
			// Values 2 through 7 show the month and day in the default time zone; for example i =
			// 3 yields the two-digit month, a dash and the two-digit day of createTime.
			SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd");
			return sdf2.format(date);
		}
	}
}
