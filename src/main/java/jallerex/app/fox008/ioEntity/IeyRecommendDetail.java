/*
 * Wraps a single DetailDto, stored in the field recommend and exposed as the result.
 */
package jallerex.app.fox008.ioEntity;

import jallerex.app.fox008.model.DetailDto;

public class IeyRecommendDetail {

	private DetailDto recommend;

	public DetailDto getResult() {
		return recommend;
	}

	public void setResult(DetailDto result) {
		this.recommend = result;
	}

}
