/*
 * Holds a single LevelTable reference through a plain getter and setter.
 */
package jallerex.app.fox008;

public final class UserHelper {

	private LevelTable model;

	public LevelTable getModel() {
		return model;
	}

	public void setModel(LevelTable model) {
		this.model = model;
	}

}
