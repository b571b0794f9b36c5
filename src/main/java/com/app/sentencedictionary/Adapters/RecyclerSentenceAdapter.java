/*
 * Shows example sentences as striped rows with the vocabulary.com attribution removed, and turns a
 * row tap into a dialog of the row's longer words as tappable chips plus copy, copy-all and share
 * buttons. A tap goes from the ViewHolder's onClick to sentenceClickListener, which builds the
 * dialog and wires its buttons to the shared contextualClickListener. A chip whose text differs,
 * ignoring case, from the adapter's word starts DefinitionActivity for that word.
 */
package com.app.sentencedictionary.Adapters;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sentencedictionary.DefinitionActivity;
import com.app.sentencedictionary.R;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;

public class RecyclerSentenceAdapter extends RecyclerView.Adapter<RecyclerSentenceAdapter.ViewHolder> {

     Context context;
     ArrayList<String> sentences;
     String word;
     Dialog dialog;
     /**
      * Text of the last tapped row as displayed, attribution already removed; copy and share use
      * it.
      */
     String selectedSentence;
     sentenceClickListener sentenceClickListener;
     SpeechClickListener speechClickListener;
     ClipboardManager clipboardManager;



    /**
     * Assigned once in the constructor and attached to each dialog's buttons as they are created.
     */
    View.OnClickListener contextualClickListener;


    /**
     * The list is kept by reference, and the row and button listeners exist before any row can be
     * tapped.
     */
    public RecyclerSentenceAdapter(Context context, String word, ArrayList<String> sentences) {
        this.context = context;
        this.sentences = sentences;
        this.word = word;
        this.clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        createSentenceClickListener();
        createContextualClickListener();
    }

    ///////// overridden methods

    @NonNull
    @Override
    public RecyclerSentenceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null root, so the RecyclerView supplies the row's layout params when it
        // is attached.
        View view = LayoutInflater.from(context).inflate(R.layout.sentence_layout, null, false);
        return new ViewHolder(view);
    }




    @Override
    public void onBindViewHolder(@NonNull RecyclerSentenceAdapter.ViewHolder holder, int position) {
        // Even positions get the darker blue and odd ones the lighter; row 0 is dark, row 1 light,
        // row 2 dark.
        if (holder.getAbsoluteAdapterPosition() % 2 == 0) {
            holder.sentenceparent.setBackgroundColor(Color.parseColor("#3e688f"));
        } else {
            holder.sentenceparent.setBackgroundColor(Color.parseColor("#5B7995"));
        }
        // Every occurrence of the parenthesised attribution is cut; the dots in the pattern match
        // any character and the space before the attribution remains.
        String s = sentences.get(holder.getAbsoluteAdapterPosition()).replaceAll("\\(from https://www.vocabulary.com/\\)", "");
        holder.sentence_textView.setText(s);
        holder.sentence_textView.setTypeface(null, Typeface.ITALIC);
        holder.sentence_textView.setTextColor(Color.parseColor("#ffffff"));

    }


    @Override
    public int getItemCount() {
        return sentences.size();
    }

    /**
     * Same live list as getSentences; changes through either affect the displayed rows.
     */
    public ArrayList<String> getEnglishsentences() {
        return sentences;
    }

    public String getSelectedWord() {
        return word;
    }

    /**
     * Clears the row listener, so it must run only after rows stop receiving taps.
     */
    public void destroy() {

        sentenceClickListener = null;
        speechClickListener = null;
    }
 public ArrayList<String> getSentences(){
        return sentences;
 }
    ///////// inner view holder class

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView sentence_textView;
        RelativeLayout sentenceparent;
        ImageView speechbtn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            sentence_textView = itemView.findViewById(R.id.sentence_textView);
            sentenceparent = itemView.findViewById(R.id.sentence_parent);

            // Only the row root is wired here; its taps go to onClick below, which dispatches by
            // id.
            sentenceparent.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.sentence_parent){
                sentenceClickListener.onSentenceClick(this);
            }else  if(v.getId() == R.id.speechbtn){
                speechClickListener.onSpeechClick(this);
            }

        }



    }

    /**
     * One listener for copy, copy-all and share. selectedSentence and dialog refer to the last
     * dialog opened.
     */
    private void createContextualClickListener() {
        contextualClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(v.getId()==R.id.copyBtn){
                    // Copies only the last tapped sentence, labelled with the adapter's word, then
                    // closes the dialog.
                    ClipData clipData = ClipData.newPlainText(word, selectedSentence);
                    clipboardManager.setPrimaryClip(clipData);
                    Toast.makeText(context, "Copied.", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }else if(v.getId()==R.id.copyAllBtn){
                    // Joins every sentence, attribution removed, each followed by a blank line;
                    // ["A", "B"] gives "A\n\nB\n\n".
                    StringBuilder sentencesBuilder = new StringBuilder();
                    for(String sentence: sentences){
                         sentence = sentence.replaceAll("\\(from https://www.vocabulary.com/\\)","");
                        sentencesBuilder.append(sentence).append("\n\n");
                    }
                    ClipData clipData = ClipData.newPlainText(word, sentencesBuilder.toString());
                    clipboardManager.setPrimaryClip(clipData);
                    Toast.makeText(context, "Copied All.", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }else if(v.getId()==R.id.shareBtn){
                    // Shares only the last tapped sentence as plain text through the system app
                    // chooser, then closes the dialog.
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, selectedSentence);
                    shareIntent.setType("text/plain");
                    Intent chooser = Intent.createChooser(shareIntent, "Sentence Dictionary");
                    context.startActivity(chooser);
                    Toast.makeText(context, "Sharing...", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }


            }
        };
    }

    /**
     * Builds the sentence dialog. The tapped text goes into selectedSentence before any dialog
     * button can be pressed.
     */
    private void createSentenceClickListener() {
        sentenceClickListener = new sentenceClickListener() {
            @Override
            public void onSentenceClick(ViewHolder viewHolder) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView = layoutInflater.inflate(R.layout.word_flow_layout, null, false);
                builder.setView(dialogView);
                // A new dialog object is built on every tap; earlier ones are no longer reachable
                // through the field, so the handlers can dismiss only this one.
                dialog = builder.create();
                dialog.show();
                selectedSentence = viewHolder.sentence_textView.getText().toString();
                ImageButton copybtn = dialogView.findViewById(R.id.copyBtn);
                ImageButton copyAllBtn = dialogView.findViewById(R.id.copyAllBtn);
                ImageButton sharebtn = dialogView.findViewById(R.id.shareBtn);

                copybtn.setOnClickListener(contextualClickListener);
                copyAllBtn.setOnClickListener(contextualClickListener);
                sharebtn.setOnClickListener(contextualClickListener);

                String rowText = viewHolder.sentence_textView.getText().toString();
                // ASCII punctuation is removed ("it's" becomes "its"), then the text is split on
                // single spaces; repeated spaces give empty strings, which the length check drops.
                rowText = rowText.replaceAll("\\p{Punct}", "");
                String[] wordList = rowText.split(" ");
                ArrayList<String> uniqueWordsIgnoreCase = new ArrayList<>();
                // Sorted case-sensitively before capitalising, so capitalised words come first:
                // "cat Dog" sorts to [Dog, cat] and shows Dog, Cat.
                Arrays.sort(wordList);
                for (String s : wordList) {
                    // Words of one or two characters, such as "a" or "of", get no chip.
                    if (s.length() > 2) {
                        s = s.substring(0, 1).toUpperCase() + s.substring(1);
                        // Only the first letter is upper-cased before this check, so "dog" and
                        // "Dog" share one chip while "DOG" gets its own.
                        if (!uniqueWordsIgnoreCase.contains(s)) {
                            uniqueWordsIgnoreCase.add(s);
                        }
                    }
                }

                View.OnClickListener textViewClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView textView = (TextView) v;
                        String clickedWord = textView.getText().toString();
                        // Compared, ignoring case, against the adapter's word.
                        if (clickedWord.equalsIgnoreCase(getSelectedWord())) {
                            dialog.dismiss();
                        } else {
                            // This path leaves the dialog open; the activity gets the chip text as
                            // "Word" and "green" as "mode".
                            Intent intent = new Intent(context, DefinitionActivity.class);
                            intent.putExtra("Word", textView.getText().toString());
                            intent.putExtra("mode", "green");
                            context.startActivity(intent);
                        }

                    }
                };

                FlowLayout flowLayout = dialogView.findViewById(R.id.flowParent);

                for (String s : uniqueWordsIgnoreCase) {
                    TextView textView = new TextView(context);
                    textView.setBackgroundResource(R.drawable.flow_text_background);
                    textView.setText(s);
                    // Text size 25 is in scaled pixels; the margins and padding below are raw
                    // pixels.
                    textView.setTextSize(25);
                    textView.setTextColor(Color.parseColor("#000000"));
                    FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(16, 16, 16, 16);
                    textView.setLayoutParams(params);
                    textView.setPadding(16, 6, 16, 6);
                    // Set per chip inside the loop; if no word passes the filter the flow area
                    // keeps the background from its layout.
                    flowLayout.setBackgroundResource(R.drawable.beige_backdrop);
                    flowLayout.addView(textView);
                    textView.setOnClickListener(textViewClickListener);
                }


            }

        };
    }

    private interface sentenceClickListener {
        void onSentenceClick(ViewHolder viewHolder);
    }

    private interface SpeechClickListener {
        void onSpeechClick(ViewHolder viewHolder);

        void onLongSpeechClick(ViewHolder viewHolder);
    }
}
