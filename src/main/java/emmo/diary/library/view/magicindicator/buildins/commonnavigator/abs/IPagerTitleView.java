package emmo.diary.library.view.magicindicator.buildins.commonnavigator.abs;

/** A title of a CommonNavigator; a View. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
