/*
 * Mutable pair of public flags, visible and locked, read and written either directly or through
 * their getters and setters.
 */
package reader.menu;

public class MenuFlags{
    public boolean visible;
    public boolean locked;

    public boolean getVisible(){
        return visible;
    }

    public void setVisible(boolean visible){
        this.visible = visible;
    }

    public void applyState(boolean loading){

    }

    public void setLocked(boolean locked){
        this.locked = locked;
    }

    public boolean getLocked(){
        return locked;
    }
}
