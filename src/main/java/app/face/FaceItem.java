/*
 * One grid entry: a drawable resource ID and a face name, 0 and null until set.
 */
package app.face;

public class FaceItem {
	
	private int resId;
	
	private String name;

	public String getName() {
		return name;
	}

	public int getResId() {
		return resId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

}
