/*
 * Opens a bottom sheet for a tapped list row that shows the full image file and offers share and
 * delete. The image is decoded once and the same bitmap goes to the share listener, while the
 * delete listener gets the row position. The adapter's context must be a MyWorkActivity so its
 * layout inflater can be used.
 */
package app.mywork;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.zalmera.haircolorchanger.R;
import com.zalmera.haircoloring.mywork.MyWorkActivity;

public class WorkItemClickListener implements View.OnClickListener {
    public final MyWorkAdapter adapter;
    public final int position;

    public WorkItemClickListener(MyWorkAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        BottomSheetDialog dialog = new BottomSheetDialog(adapter.context);
        View sheetView = ((MyWorkActivity) adapter.context).getLayoutInflater()
                .inflate(R.layout.mywork_bottom_sheet_share_delete, null);
        dialog.setContentView(sheetView);
        // The dialog is shown before its views are looked up, and the lookups search the inflated
        // sheet view directly.
        dialog.show();
        LinearLayout deleteLayout = sheetView.findViewById(R.id.delete);
        LinearLayout shareLayout = sheetView.findViewById(R.id.share);
        ImageView selectedImage = sheetView.findViewById(R.id.ivSelectedImage);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The file is decoded with default options, so it loads at full size and not at thumbnail
        // size.
        Bitmap bitmap = BitmapFactory.decodeFile(adapter.items.get(position).path, options);
        selectedImage.setImageBitmap(bitmap);
        deleteLayout.setOnClickListener(new DeleteClickListener(adapter, position, dialog));
        // The share listener gets this decoded bitmap and never reads the file again.
        shareLayout.setOnClickListener(new ShareClickListener(adapter, bitmap, dialog));
    }
}
