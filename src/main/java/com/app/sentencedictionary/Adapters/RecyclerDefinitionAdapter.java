/*
 * Shows definition strings as striped rows with the vocabulary.com attribution removed. A row tap
 * goes from the ViewHolder's onClick to definitionClickListener, which opens a dialog of the row's
 * longer words as tappable chips plus copy, copy-all and share buttons. The speech button goes to
 * speechClickListener, which speaks the first token of the raw definition through TextToSpeech.
 * dialog and selectedDef are written when a dialog opens and read by contextualClickListener, so
 * its buttons act on the dialog opened last.
 */
package com.app.sentencedictionary.Adapters;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.speech.tts.TextToSpeech;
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
import java.util.Locale;

public class RecyclerDefinitionAdapter extends RecyclerView.Adapter<RecyclerDefinitionAdapter.ViewHolder> {

     Context context;
     ArrayList<String> definitions;
     String word;
     /**
      * Set each time a row is tapped; the copy, copy-all, share and chip handlers dismiss
      * whichever dialog was opened last.
      */
     Dialog dialog;
     ClipboardManager clipboardManager;
     String selectedDef;
     DefinitionClickListener definitionClickListener;
     SpeechClickListener speechClickListener;
     TextToSpeech textToSpeech;


    /**
     * One instance serves the three buttons of every dialog and picks the action by view id.
     */
    View.OnClickListener contextualClickListener;


    /**
     * The list is stored by reference, so later changes by the caller show up here once the
     * RecyclerView rebinds.
     */
    public RecyclerDefinitionAdapter(Context context, String word, ArrayList<String> definitions) {
        this.context = context;
        this.definitions = definitions;
        this.word = word;
        this.clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Both click listeners are built here, before any ViewHolder exists, so row and speech
        // taps find them set until destroy runs.
        createDefClickListener();
        createSpeechClickListener();
        createContextualClickListener();
        // Created without an init listener; the speech handler uses it whenever the button is
        // tapped, and destroy shuts it down.
        textToSpeech = new TextToSpeech(context, null);
    }

    ///////// overridden methods

    @NonNull
    @Override
    public RecyclerDefinitionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.definition_layout, null, false);
        return new ViewHolder(view);
    }




    @Override
    public void onBindViewHolder(@NonNull RecyclerDefinitionAdapter.ViewHolder holder, int position) {
        // Even positions (0, 2, 4...) get the darker blue and odd ones the lighter, giving striped
        // rows; the holder's current position is used rather than the position argument.
        if (holder.getAbsoluteAdapterPosition() % 2 == 0) {
            holder.definitionparent.setBackgroundColor(Color.parseColor("#3e688f"));
        } else {
            holder.definitionparent.setBackgroundColor(Color.parseColor("#5B7995"));
        }

        // Removes every occurrence of the parenthesised vocabulary.com attribution; the regex
        // escapes only the parentheses, so each dot matches any character, and the space before
        // the attribution stays at the end of the text.
        String s = definitions.get(holder.getAbsoluteAdapterPosition()).replaceAll("\\(from https://www.vocabulary.com/\\)", "");
        holder.definition_textView.setText(s);
        holder.definition_textView.setTypeface(null, Typeface.ITALIC);
        holder.definition_textView.setTextColor(Color.parseColor("#ffffff"));

    }


    @Override
    public int getItemCount() {
        return definitions.size();
    }

    /**
     * Returns the adapter's own list, so edits through it change what the rows show.
     */
    public ArrayList<String> getEnglishDefinitions() {
        return definitions;
    }

    public String getSelectedWord() {
        return word;
    }

    /**
     * Call once the host no longer shows rows: the TextToSpeech engine cannot speak after
     * shutdown, and the row and speech listeners are cleared.
     */
    public void destroy() {

        definitionClickListener = null;
        speechClickListener = null;
        textToSpeech.shutdown();
    }
    ///////// inner view holder class

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView definition_textView;
        RelativeLayout definitionparent;
        ImageView speechbtn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            definition_textView = itemView.findViewById(R.id.definition_textView);
            definitionparent = itemView.findViewById(R.id.sentence_parent);
            speechbtn = itemView.findViewById(R.id.speechbtn);
            // The row and its speech button both report to this holder's onClick, which dispatches
            // by view id.
            definitionparent.setOnClickListener(this);
            speechbtn.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // A tap on the row root (id sentence_parent) opens the word dialog; a tap on speechbtn
            // starts speech.
            if(v.getId() == R.id.sentence_parent){
                definitionClickListener.onDefClick(this);
            }else  if(v.getId() == R.id.speechbtn){
                speechClickListener.onSpeechClick(this);
            }

        }



    }

    private void createContextualClickListener() {
        contextualClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(v.getId()==R.id.copyBtn){
                    // The clip label is the adapter's word and the copied text is only the last
                    // tapped definition.
                    ClipData clipData = ClipData.newPlainText(word, selectedDef);
                    clipboardManager.setPrimaryClip(clipData);
                    Toast.makeText(context, "Copied.", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }else if(v.getId()==R.id.copyAllBtn){
                    // Builds every definition without the attribution, each followed by a blank
                    // line; for ["A", "B"] the clip is "A\n\nB\n\n", trailing newlines included.
                    StringBuilder definitionsBuilder = new StringBuilder();
                    for(String definition: definitions){
                       definition = definition.replaceAll("\\(from https://www.vocabulary.com/\\)","");
                       definitionsBuilder.append(definition).append("\n\n");
                    }
                    ClipData clipData = ClipData.newPlainText(word, definitionsBuilder.toString());
                    clipboardManager.setPrimaryClip(clipData);
                    Toast.makeText(context, "Copied All.", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }else if(v.getId()==R.id.shareBtn){
                    // Sends only the last tapped definition as plain text through the system
                    // chooser, then closes the dialog.
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, selectedDef);
                    shareIntent.setType("text/plain");
                    Intent chooser = Intent.createChooser(shareIntent, "Sentence Dictionary");
                    context.startActivity(chooser);
                    Toast.makeText(context, "Sharing...", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }


            }
        };
    }

    private void createDefClickListener() {
        definitionClickListener = new DefinitionClickListener() {
            @Override
            public void onDefClick(ViewHolder viewHolder) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView = layoutInflater.inflate(R.layout.word_flow_layout, null, false);
                builder.setView(dialogView);
                // Each tap creates a new dialog and overwrites the field, so the handlers below
                // close only this newest one.
                dialog = builder.create();
                dialog.show();
                selectedDef = viewHolder.definition_textView.getText().toString();
                ImageButton copybtn = dialogView.findViewById(R.id.copyBtn);
                ImageButton copyAllBtn = dialogView.findViewById(R.id.copyAllBtn);
                ImageButton sharebtn = dialogView.findViewById(R.id.shareBtn);

                copybtn.setOnClickListener(contextualClickListener);
                copyAllBtn.setOnClickListener(contextualClickListener);
                sharebtn.setOnClickListener(contextualClickListener);

                String rowText = viewHolder.definition_textView.getText().toString();
                // Builds the chip list: ASCII punctuation is dropped ("don't" becomes "dont"), the
                // text is split on single spaces, sorted case-sensitively, words of two characters
                // or fewer are skipped, and the first letter is upper-cased.
                rowText = rowText.replaceAll("\\p{Punct}", "");
                String[] wordList = rowText.split(" ");
                ArrayList<String> uniqueWordsIgnoreCase = new ArrayList<>();
                // Sorting happens before capitalising, so capitals sort first and the chips need
                // not end up alphabetical: "apple Banana" sorts to [Banana, apple] and shows
                // Banana, Apple.
                Arrays.sort(wordList);
                for (String s : wordList) {
                    // This also drops the empty strings that split yields between repeated spaces.
                    if (s.length() > 2) {
                        s = s.substring(0, 1).toUpperCase() + s.substring(1);
                        // Only the first letter is normalised before this check, so "the" and
                        // "The" merge into one chip but "THE" and "The" stay separate.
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
                        // getSelectedWord is the adapter's word. Tapping the word already shown
                        // just closes the dialog; any other word opens a new DefinitionActivity
                        // for it.
                        if (clickedWord.equalsIgnoreCase(getSelectedWord())) {
                            dialog.dismiss();
                        } else {
                            // The dialog is not dismissed on this path; the new activity receives
                            // the tapped chip text under "Word" and the fixed mode value "green".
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
                    textView.setTextSize(25);
                    textView.setTextColor(Color.parseColor("#000000"));
                    FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(16, 16, 16, 16);
                    textView.setLayoutParams(params);
                    textView.setPadding(16, 6, 16, 6);
                    // The backdrop is set inside the loop, so a row with no word longer than two
                    // characters leaves the flow area without it.
                    flowLayout.setBackgroundResource(R.drawable.beige_backdrop);
                    flowLayout.addView(textView);
                    textView.setOnClickListener(textViewClickListener);
                }


            }

        };
    }

    private interface DefinitionClickListener {
        void onDefClick(ViewHolder viewHolder);
    }

    private void createSpeechClickListener() {
        speechClickListener = new SpeechClickListener() {
            @Override
            public void onSpeechClick(ViewHolder viewHolder) {
                // Takes the text before the first space of the raw definition, not the displayed
                // one; "Run quickly" toasts and speaks "Run".
                String s = definitions.get(viewHolder.getAbsoluteAdapterPosition()).split(" ")[0];
                Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                try{
                    // The UK locale is applied on every tap; any exception from the engine is
                    // printed and the tap does nothing more.
                    textToSpeech.setLanguage(Locale.UK);
                    // QUEUE_FLUSH drops any speech still queued, so rapid taps on several rows
                    // speak only the latest.
                    textToSpeech.speak(s, TextToSpeech.QUEUE_FLUSH, null);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onLongSpeechClick(ViewHolder viewHolder) {

            }
        };

    }


    private interface SpeechClickListener {
        void onSpeechClick(ViewHolder viewHolder);

        void onLongSpeechClick(ViewHolder viewHolder);
    }
}
