/*
 * Shows a grid of hair color presets and forwards the chosen hex and name to
 * HairColorActivity.applyColor. Entry 0 is not a preset: tapping it opens a color-picker dialog
 * seeded with the currently selected preset, and the picked color is forwarded with a null name.
 * colorHexes, thumbs and colorNames are parallel arrays indexed by adapter position. selectedIndex
 * decides which row shows its selection indicator after each full rebind. The context must be a
 * HairColorActivity, because both tap paths cast it.
 */
package app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import b.b.k.j_2;
import androidx.databinding.DataBindingUtil;

import c.b.a.k.a_2;
import c.b.a.k.b_2;

import app.databinding2.AdapterColorBinding;

import com.zalmera.haircolorchanger.R;
import com.zalmera.haircoloring.view.HairColorActivity;

public class ColorAdapter extends RecyclerView.Adapter
{
    /**
     * All three arrays hold 25 entries at matching indexes; for example, position 1 gives #E34438,
     * hair_t1 and Red. getItemCount counts colorHexes, so the other two arrays must be at least as
     * long.
     */
    public String[] colorHexes = {"#ffffff", "#E34438", "#D56BED", "#9F546C", "#EED25C", "#9A9690", "#F68086", "#E2758F", "#7DC413", "#E76D67", "#7ED1C9", "#7F788F", "#D67846", "#7CD77A", "#737C94", "#A19DAB", "#FC6856", "#DDB186", "#CE8D5D", "#9B5144", "#5E453C", "#548EE9", "#EFCEA7", "#676A74", "#B379E9"};
    /**
     * Indexes 0 and 1 both use hair_t1; row 0 is told apart by its chooseIcon.
     */
    public int[] thumbs = {R.drawable.hair_t1, R.drawable.hair_t1, R.drawable.hair_t2, R.drawable.hair_t3, R.drawable.hair_t4, R.drawable.hair_t5, R.drawable.hair_t6, R.drawable.hair_t7, R.drawable.hair_t8, R.drawable.hair_t9, R.drawable.hair_t10, R.drawable.hair_t11, R.drawable.hair_t12, R.drawable.hair_t13, R.drawable.hair_t14, R.drawable.hair_t15, R.drawable.hair_t16, R.drawable.hair_t17, R.drawable.hair_t18, R.drawable.hair_t19, R.drawable.hair_t20, R.drawable.hair_t21, R.drawable.hair_t22, R.drawable.hair_t23, R.drawable.hair_t24};
    public String[] colorNames = {"Choose", "Red", "Purple", "Plum", "Yellow", "Platinum_lilac", "Pink_Candy", "Pink", "Neon_Green", "Multi", "Mint", "Lilac", "Hot_Orange", "Green_Lilac", "Green", "Gray", "Grape", "Gold", "Ginger", "Cooper", "Brown", "Blue", "Blonde", "Ashtray", "Unique"};
    public Context context;
    /**
     * Starts at 1, so Red is marked at first. Tapping row 0 never changes it, so the mark stays on
     * the last preset and the picker is seeded from that preset.
     */
    public int selectedIndex = 1;

    public ColorAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        AdapterColorBinding binding = DataBindingUtil.inflate(LayoutInflater
                .from(parent.getContext()), R.layout.adapter_color, parent, false);
        return new ColorViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
        // Only row 0 shows the choose icon; the else branch hides it again for every other row.
        if (position == 0)
        {
            colorViewHolder.binding.chooseIcon.setVisibility(View.VISIBLE);
            colorViewHolder.binding.thumb.setImageResource(thumbs[position]);
        }
        else
        {
            colorViewHolder.binding.chooseIcon.setVisibility(View.INVISIBLE);
            colorViewHolder.binding.thumb.setImageResource(thumbs[position]);
        }
        colorViewHolder.itemView.setOnClickListener(view ->
        {
            // The first entry opens the custom color picker instead of applying a preset.
            if (position == 0)
            {
                showColorPicker();
            }
            else
            {
                selectedIndex = position;
                ((HairColorActivity) context).applyColor(colorHexes[position], colorNames[position]);
            }
            // Rebinds every row so the indicator follows selectedIndex; after a tap on row 0 the
            // mark does not move.
            notifyDataSetChanged();
        });
        colorViewHolder.setIsRecyclable(false);
        if (selectedIndex == position)
        {
            colorViewHolder.binding.selectionIndicator.setVisibility(View.VISIBLE);
        }
        else
        {
            colorViewHolder.binding.selectionIndicator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount()
    {
        return colorHexes.length;
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder
    {
        public AdapterColorBinding binding;

        public ColorViewHolder(AdapterColorBinding itemBinding)
        {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }
    }

    public final void showColorPicker()
    {
        c.b.a.k.c_2 colorPickerDialogBuilder = new c.b.a.k.c_2(context);
        colorPickerDialogBuilder.a.setTitle("Select Hair Color");
        // Stores the selected preset as an ARGB int in slot 0 of the builder's p array. For
        // example, #E34438 becomes 0xFFE34438, because parseColor treats six-digit hex as fully
        // opaque.
        colorPickerDialogBuilder.p[0] = Color.parseColor(colorHexes[selectedIndex]);
        c.b.a.l.c_2 colorPickerSwatchRenderer = j_2.i_2.p0(c.b.a.c_2.b_2.CIRCLE);
        colorPickerDialogBuilder.c_4.setRenderer(colorPickerSwatchRenderer);
        colorPickerDialogBuilder.c_4.setDensity(12);
        c.b.a.f_2 colorEnvelopeListener = new c.b.a.f_2()
        {
            @Override
            public void a(int i)
            {
            }
        };
        colorPickerDialogBuilder.c_4.t.add(colorEnvelopeListener);
        a_2 colorPickerClickListener = new a_2()
        {
            @Override
            public void a(DialogInterface dialogInterface, int selectedColor, Integer[] allColors)
            {
                // Masks off the alpha byte and prints six uppercase hex digits, so the picked
                // color's transparency is dropped: 0xFFE34438 gives "#E34438" and 0x80001A2B gives
                // "#001A2B".
                String selectedColorHex = String.format("#%06X", (0xFFFFFF & selectedColor));
                ((HairColorActivity) context).applyColor(selectedColorHex, null);
            }
        };
        b_2 colorPickerOptionListener = new b_2(colorPickerDialogBuilder, colorPickerClickListener);
        colorPickerDialogBuilder.a.setPositiveButton("Choose", colorPickerOptionListener);
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
            }
        };
        // Cancel has an empty handler, so the dialog just closes through AlertDialog's default
        // button handling and no color is applied.
        colorPickerDialogBuilder.a.setNegativeButton("Cancel", cancelListener);
        AlertDialog alertDialog = colorPickerDialogBuilder.a();
        // Replaces the title set on the builder with one that Html.fromHtml renders in white.
        alertDialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>Select Hair Color</font>"));
        alertDialog.show();
        // The window is fetched after show(), so the dark background is set on the dialog already
        // on screen.
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1a2836")));
    }
}
