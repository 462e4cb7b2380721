/*
 * Wraps an ArrayList of RecommendList entries in the field recommend; the result getter and setter
 * read and replace that same list reference.
 */
package jallerex.app.fox008.ioEntity;

import java.io.Serializable;
import java.util.ArrayList;

import jallerex.app.fox008.model.RecommendList;

public class IeyRecommendList implements Serializable {

	private static final long serialVersionUID = -9002220007842635019L;
	private ArrayList<RecommendList> recommend;
	
	public ArrayList<RecommendList> getResult() {
		return recommend;
	}		
	
	public void setResult(ArrayList<RecommendList> result) {
		this.recommend = result;
	}

}
