/*
 * Screen that shows a supplied loader group over an empty body group, then on its first render
 * fills the body through F_OnLoad and removes the loader. The load runs synchronously inside that
 * single render call, and myLoad keeps it from running again.
 */
package ralvavio.pririvia.commons;

import com.badlogic.gdx.scenes.scene2d.Group;

public abstract class MyScreenLoader extends MyScreen {

	public Group groupLoader;
	public Group groupBody;
	
	public MyScreenLoader(MyGame mGame, Group groupLoader) {
		super(mGame);
		this.groupLoader = groupLoader;
	}
	
	enum MyLoad{
		start,
		loading,
		finish,
		stop,
	}
	
	MyLoad myLoad;
	
	@Override
	public void F_InitScreen() {
		myLoad = MyLoad.start;
		groupBody = new Group();
		groupBody.setTransform(true);
		mGroup.addActor(groupBody);
		if(groupLoader!=null){
			// Added after the body so it is drawn on top of it.
			mGroup.addActor(groupLoader);
		}
	}
	
	@Override
	public void F_DisposeScreen() {
		myLoad = MyLoad.stop;
		if(groupBody!=null){
			groupBody.clear();
			groupBody.remove();
			groupBody = null;
		}
		if(groupLoader!=null){
			groupLoader.remove();
			groupLoader = null;
		}
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		if(myLoad==MyLoad.start){
			myLoad = MyLoad.loading;
			F_OnLoad(groupBody);
			myLoad = MyLoad.finish;
			if(groupLoader!=null){
				groupLoader.remove();
			}
		}
	}
	
	public abstract void F_OnLoad(Group group);
	
}
