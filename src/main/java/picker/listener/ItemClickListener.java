/*
 * Callback that receives the PickerItem that was tapped.
 */
package picker.listener;

import picker.model.PickerItem;

public interface ItemClickListener {
    void onItemClick(PickerItem item);
}
