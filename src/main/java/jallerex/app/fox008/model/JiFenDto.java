/*
 * Holds a team id, a season and a two-dimensional Integer table, but exposes only the table.
 */
package jallerex.app.fox008.model;

public class JiFenDto {
	long tid;

	public Integer[][] getA() {
		return a;
	}

	String season;
	Integer[][] a;

}
