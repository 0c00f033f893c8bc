// Stand-in for so.orion.slidebar.GBSlideBarListener: told which step of a GBSlideBar the user chose.
package so.orion.slidebar;

public interface GBSlideBarListener {
    void onPositionSelected(int position);
}
