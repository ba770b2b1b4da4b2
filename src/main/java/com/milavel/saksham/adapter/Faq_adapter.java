/*
 * Lists FAQ entries in a RecyclerView as numbered, colored question cards and opens a dialog with
 * the question and answer when a card is tapped. onBindViewHolder and showQuestion both read the
 * stored language, fall back to the other language when the preferred question is blank, and write
 * the language setting into the entry's type. Card colors come from two position lists, even and
 * odd, that grow during binding and last for the adapter's life. A row's color can therefore
 * depend on which rows were bound before it.
 */
package com.milavel.saksham.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.milavel.saksham.Helpers.SharedPrefClass;
import com.milavel.saksham.Model.FaqModel;
import com.milavel.saksham.R;

import java.util.ArrayList;

public class Faq_adapter extends RecyclerView.Adapter<Faq_adapter.Faqholder> {
    ArrayList<FaqModel> faqlist;
    /**
     * Positions already bound with an even index, capped at half the list size. The list is never
     * cleared, so it reflects binding history rather than what is on screen.
     */
    ArrayList<Integer> even = new ArrayList<>();
    /**
     * The odd-index counterpart of even, with the same cap and lifetime.
     */
    ArrayList<Integer> odd = new ArrayList<>();
    Context context;

    String type = "";

    public Faq_adapter(Context context, ArrayList<FaqModel> faqlist) {
        this.context = context;
        this.faqlist = faqlist;

    }

    @Override
    public Faqholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.faqlist_item, parent, false);
        return new Faqholder(view);
    }

    @Override
    public void onBindViewHolder(Faqholder holder, final int position) {

        //based on item position get card color
        if (getItemId(position) % 2 == 0) {
            if (even.size() < faqlist.size() / 2)
                even.add(position);
        } else {
            if (odd.size() < faqlist.size() / 2)
                odd.add(position);
        }
        // Each iteration overwrites the color, so only the last one counts. An even list of size n
        // leaves violet-red when n is odd and tomato when n is even. A non-empty odd list then
        // overrides that with the opposite rule. Traced for 4 items bound in order 0 to 3, the
        // cards become violet-red, tomato, tomato, violet-red.
        for (int i = 0; i < even.size(); i++) {
            if (i % 2 == 0) {
                // getColor with a theme argument needs API 23 (M), so older devices use the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    holder.questioncard.setCardBackgroundColor(context.getResources().getColor(R.color.medium_violet_red, null));
                else
                    holder.questioncard.setCardBackgroundColor(context.getResources().getColor(R.color.medium_violet_red));
            } else
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    holder.questioncard.setCardBackgroundColor(context.getResources().getColor(R.color.tomato, null));
                else
                    holder.questioncard.setCardBackgroundColor(context.getResources().getColor(R.color.tomato));
            }
        }
        for (int i = 0; i < odd.size(); i++) {
            if (i % 2 == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                 holder.questioncard.setCardBackgroundColor(context.getResources().getColor(R.color.tomato, null));
                else
                holder.questioncard.setCardBackgroundColor(context.getResources().getColor(R.color.tomato));
            } else
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                 holder.questioncard.setCardBackgroundColor(context.getResources().getColor(R.color.medium_violet_red, null));
                else
                holder.questioncard.setCardBackgroundColor(context.getResources().getColor(R.color.medium_violet_red));
            }
        }

        // Hindi is shown when the stored language is "hi", ignoring case, and a blank Hindi
        // question falls back to English. trim() makes whitespace-only text count as blank, and it
        // requires the question fields to be non-null.
        if (new SharedPrefClass(context).getLang().equalsIgnoreCase("hi"))
        {
            if (faqlist.get(position).getHindiquestion().trim().equalsIgnoreCase(""))
            {
                holder.question.setText(faqlist.get(position).getEnglishQuestion());
            }
            else
            {
                holder.question.setText(faqlist.get(position).getHindiquestion());
            }

            // Writes into the shared model object, so binding changes the list passed to the
            // constructor.
            faqlist.get(position).setType("hi");
        } else
        {

            if (faqlist.get(position).getEnglishQuestion().trim().equalsIgnoreCase(""))
            {
                holder.question.setText(faqlist.get(position).getHindiquestion());
            }
            else
            {
                holder.question.setText(faqlist.get(position).getEnglishQuestion());
            }

            faqlist.get(position).setType("en");

        }
        // Numbers start at 1, so position 0 shows "1". String.format uses the default locale.
        holder.questionno.setText(String.format("%d", (position + 1)));
        // The first row is forced to violet-red after the loops, whatever they chose. This also
        // covers a one-item list, where neither position list can grow.
        if (position == 0)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            holder.questioncard.setCardBackgroundColor(context.getResources().getColor(R.color.medium_violet_red, null));
            else
            holder.questioncard.setCardBackgroundColor(context.getResources().getColor(R.color.medium_violet_red));
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, which is what the parity test in onBindViewHolder relies on.
        return position;
    }
    @Override
    public int getItemCount() {
        return faqlist.size();
    }

    public class Faqholder extends RecyclerView.ViewHolder {
        TextView questionno, question;
        CardView questioncard;

        public Faqholder(View itemview) {
            super(itemview);
            questionno = itemview.findViewById(R.id.question_no);
            question = itemview.findViewById(R.id.question);
            questioncard = itemview.findViewById(R.id.questioncard);
            // The listener reads getAdapterPosition at tap time, not the position from bind time,
            // so it opens the entry the row shows now.
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showQuestion(context, getAdapterPosition(), faqlist.get(getAdapterPosition()));
                }
            });
        }
    }

    /**
     * Builds a new Dialog on each tap and shows the question and the answer from the same
     * language, so they always match as a pair.
     */
    void showQuestion(Context context, final int position, FaqModel faqModel) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.faqanswer);

        TextView question = dialog.findViewById(R.id.question);
        TextView answer = dialog.findViewById(R.id.answer);
        LinearLayout card = dialog.findViewById(R.id.card);
        ImageView closedialog = dialog.findViewById(R.id.closedialog);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // The window size is a share of the screen. On a 1080 by 1920 display this gives 1026 by
        // 1248 pixels, because the int cast truncates the double product.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.95);
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.65);
        lp.width = width;
        lp.height = height;

        // The transparent window background lets the card's own drawable form the visible shape,
        // and clearing FLAG_DIM_BEHIND leaves the list behind it undimmed.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The copied attributes, now carrying the new size, are applied before show, so the dialog
        // opens at that size.
        dialog.getWindow().setAttributes(lp);
        card.setBackground(context.getResources().getDrawable(R.drawable.videolist));
        if (new SharedPrefClass(context).getLang().equalsIgnoreCase("hi"))
        {
            // Unlike the row, the dialog switches question and answer together. A blank Hindi
            // question shows both texts in English, even if a Hindi answer exists.
            if (faqModel.getHindiquestion().trim().equalsIgnoreCase(""))
            {
                question.setText(faqModel.getEnglishQuestion());
                answer.setText(faqModel.getEnglishAnswer());
            }
            else
            {
                question.setText(faqModel.getHindiquestion());
                answer.setText(faqModel.getHindiAnswer());
            }

            faqModel.setType("hi");
        }
        else
        {
            if (faqModel.getEnglishQuestion().trim().equalsIgnoreCase(""))
            {
                question.setText(faqModel.getHindiquestion());
                answer.setText(faqModel.getHindiAnswer());
            }
            else
            {
                question.setText(faqModel.getEnglishQuestion());
                answer.setText(faqModel.getEnglishAnswer());
            }

            faqModel.setType("en");
        }
        closedialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
