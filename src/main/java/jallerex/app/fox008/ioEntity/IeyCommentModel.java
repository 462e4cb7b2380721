/*
 * Groups a hot list and a new list of comments with an integer newCommentSize. That count has no
 * setter and is not computed from newComments here, so it can differ from that list's size.
 */
package jallerex.app.fox008.ioEntity;

import java.io.Serializable;
import java.util.ArrayList;

import jallerex.app.fox008.model.CommentModel;

public class IeyCommentModel implements Serializable {

	private ArrayList<CommentModel> hotComments;
	private ArrayList<CommentModel> newComments;
	private int newCommentSize;

	public ArrayList<CommentModel> getHotComments() {
		return hotComments;
	}

	public void setHotComments(ArrayList<CommentModel> hotComments) {
		this.hotComments = hotComments;
	}

	public ArrayList<CommentModel> getNewComments() {
		return newComments;
	}

	public void setNewComments(ArrayList<CommentModel> newComments) {
		this.newComments = newComments;
	}

	public int getNewCommentSize() {
		return newCommentSize;
	}


}
