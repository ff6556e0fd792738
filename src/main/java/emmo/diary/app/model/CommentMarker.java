/*
 * Declares a class with no fields, whose only member is a public no-argument constructor.
 */
package emmo.diary.app.model;

public class CommentMarker {
	
	public CommentMarker() {
		super();
	}

}
