/*
 * Shows a scrollable list of font previews and, when a row is tapped, loads the matching font file
 * from the app's assets and hands the resulting Typeface to the hosting activity. onAttach
 * captures the host as a FontsInterface, onCreateView inflates the layout and fills the ListView
 * from Constant_LoveQuotes.font_array1 through Fonts_Adapter_LoveQuotes, and onActivityCreated
 * attaches the click listener once the list exists. The tapped row's position picks the asset
 * name, so the row order of font_array1 and the order of the position checks must stay aligned.
 */
package com.lanbenex.menpotosuiteditor.Text;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.lanbenex.menpotosuiteditor.R;

public class Fonts_Fragment_LoveQuotes extends Fragment {
    /**
     * Set in onAttach; the click handler reports each chosen font through it, so the host activity
     * receives every selection.
     */
    FontsInterface fontsInterface;

    ListView Fonts_list;
    /**
     * Holds the most recently loaded Typeface; each tap replaces it with a freshly loaded one
     * rather than reusing an earlier load.
     */
    Typeface tf;

    @Override
    public void onAttach(Context context) {
        // The cast throws ClassCastException if the hosting activity does not implement
        // FontsInterface, so any activity showing this fragment must implement it.
        fontsInterface = (FontsInterface) context;
        super.onAttach(context);
    }

    public Fonts_Fragment_LoveQuotes() {
        // Required empty public constructor
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.text_functionality_font_fragment_layout, container, false);

        // Kept in a field because onActivityCreated, which runs after onCreateView, needs the same
        // list to register its click listener.
        Fonts_list = rootview.findViewById(R.id.list_view_text1);
        // The adapter decides how many rows exist and in what order; the positions checked in the
        // click handler index into that same order.
        Fonts_Adapter_LoveQuotes fonts_adapter = new Fonts_Adapter_LoveQuotes(getContext(), Constant_LoveQuotes.font_array1);
        Fonts_list.setAdapter(fonts_adapter);

        return rootview;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registered here rather than in onCreateView; Fonts_list is already non-null because
        // onCreateView has returned by this point.
        Fonts_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position p loads the asset named card_shop followed by p + 1, so position 0
                // gives card_shop1.otf and position 9 gives card_shop10.TTF. Extensions differ per
                // file and asset lookup matches names exactly, so each string must match the
                // stored file's case. Typeface.createFromAsset throws a RuntimeException if the
                // asset is absent.
                if (position == 0) {
                    // getActivity() supplies the AssetManager; it is non-null only while the
                    // fragment is attached to its activity.
                    tf = Typeface.createFromAsset(getActivity().getAssets(), "card_shop1.otf");
                    fontsInterface.setTypeface(tf);

                }
                // The checks are separate ifs rather than else-ifs, but position equals only one
                // value, so at most one branch runs per tap.
                if (position == 1) {
                    tf = Typeface.createFromAsset(getActivity().getAssets(), "card_shop2.TTF");
                    fontsInterface.setTypeface(tf);

                }
                if (position == 2) {
                    tf = Typeface.createFromAsset(getActivity().getAssets(), "card_shop3.ttf");
                    fontsInterface.setTypeface(tf);

                }
                if (position == 3) {
                    tf = Typeface.createFromAsset(getActivity().getAssets(), "card_shop4.ttf");
                    fontsInterface.setTypeface(tf);

                }
                if (position == 4) {
                    tf = Typeface.createFromAsset(getActivity().getAssets(), "card_shop5.ttf");
                    fontsInterface.setTypeface(tf);

                }
                if (position == 5) {
                    tf = Typeface.createFromAsset(getActivity().getAssets(), "card_shop6.ttf");
                    fontsInterface.setTypeface(tf);

                }
                if (position == 6) {
                    tf = Typeface.createFromAsset(getActivity().getAssets(), "card_shop7.otf");
                    fontsInterface.setTypeface(tf);

                }
                if (position == 7) {
                    tf = Typeface.createFromAsset(getActivity().getAssets(), "card_shop8.otf");
                    fontsInterface.setTypeface(tf);

                }
                if (position == 8) {
                    tf = Typeface.createFromAsset(getActivity().getAssets(), "card_shop9.ttf");
                    fontsInterface.setTypeface(tf);

                }
                if (position == 9) {
                    tf = Typeface.createFromAsset(getActivity().getAssets(), "card_shop10.TTF");
                    fontsInterface.setTypeface(tf);

                }
                if (position == 10) {
                    tf = Typeface.createFromAsset(getActivity().getAssets(), "card_shop11.ttf");
                    fontsInterface.setTypeface(tf);

                }
                if (position == 11) {
                    tf = Typeface.createFromAsset(getActivity().getAssets(), "card_shop12.otf");
                    fontsInterface.setTypeface(tf);

                }
                if (position == 12) {
                    tf = Typeface.createFromAsset(getActivity().getAssets(), "card_shop13.ttf");
                    fontsInterface.setTypeface(tf);

                }
                if (position == 13) {
                    tf = Typeface.createFromAsset(getActivity().getAssets(), "card_shop14.TTF");
                    fontsInterface.setTypeface(tf);

                }
                if (position == 14) {
                    tf = Typeface.createFromAsset(getActivity().getAssets(), "card_shop15.ttf");
                    fontsInterface.setTypeface(tf);

                }
                if (position == 15) {
                    tf = Typeface.createFromAsset(getActivity().getAssets(), "card_shop16.TTF");
                    fontsInterface.setTypeface(tf);

                }
                if (position == 16) {
                    tf = Typeface.createFromAsset(getActivity().getAssets(), "card_shop17.otf");
                    fontsInterface.setTypeface(tf);

                }
                if (position == 17) {
                    tf = Typeface.createFromAsset(getActivity().getAssets(), "card_shop18.otf");
                    fontsInterface.setTypeface(tf);

                }
                if (position == 18) {
                    tf = Typeface.createFromAsset(getActivity().getAssets(), "card_shop19.otf");
                    fontsInterface.setTypeface(tf);

                }
                if (position == 19) {
                    tf = Typeface.createFromAsset(getActivity().getAssets(), "card_shop20.otf");
                    fontsInterface.setTypeface(tf);

                }
                if (position == 20) {
                    tf = Typeface.createFromAsset(getActivity().getAssets(), "card_shop21.ttf");
                    fontsInterface.setTypeface(tf);

                }
                if (position == 21) {
                    tf = Typeface.createFromAsset(getActivity().getAssets(), "card_shop22.ttf");
                    fontsInterface.setTypeface(tf);

                }
                if (position == 22) {
                    tf = Typeface.createFromAsset(getActivity().getAssets(), "card_shop23.ttf");
                    fontsInterface.setTypeface(tf);

                }
                if (position == 23) {
                    tf = Typeface.createFromAsset(getActivity().getAssets(), "card_shop24.ttf");
                    fontsInterface.setTypeface(tf);

                }
                if (position == 24) {
                    tf = Typeface.createFromAsset(getActivity().getAssets(), "card_shop25.ttf");
                    fontsInterface.setTypeface(tf);

                }
                if (position == 25) {
                    tf = Typeface.createFromAsset(getActivity().getAssets(), "card_shop26.ttf");
                    fontsInterface.setTypeface(tf);

                }
                // Position 26 is the last mapped row; a tap on any higher position matches no
                // check, leaves tf unchanged and does not call setTypeface.
                if (position == 26) {
                    tf = Typeface.createFromAsset(getActivity().getAssets(), "card_shop27.ttf");
                    fontsInterface.setTypeface(tf);

                }


            }
        });

    }

}
