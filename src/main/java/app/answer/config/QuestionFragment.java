/*
 * Shows a quiz question with two answer choices and advances when the correct one is tapped.
 * onCreateView inflates the layout and keeps the three text views. onViewStateRestored then gets
 * the fragment-scoped QuestionViewModel, observes its questionData to fill the views and set click
 * handlers, and posts ProgressManager's next question into nextData. A tap whose text equals the
 * answer marks progress and posts the next question the same way; any other tap only shows a
 * toast.
 */
package app.answer.config;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.hnzy.feichang.R;

import java.util.Random;

public class QuestionFragment extends Fragment {

    private TextView questionView;
    private TextView answer1View;
    private TextView answer2View;

    public QuestionViewModel viewModel;

    public static QuestionFragment newInstance() {

        // The arguments stay empty, and no key is read back by the code here.
        Bundle args = new Bundle();


        QuestionFragment fragment = new QuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qa, container, false);

        // These views must exist in the layout, or findViewById yields null views and later
        // setText calls fail.
        questionView = view.findViewById(R.id._TextViewQuestion);
        answer1View = view.findViewById(R.id._TextViewAnswer1);
        answer2View = view.findViewById(R.id._TextViewAnswer2);
        return view;
    }

    /**
     * One generator is shared by every instance and used only to pick the option order.
     */
    private static final Random RANDOM = new Random();

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // This runs each time the view is restored, so a new observer is added for each view;
        // tying it to getViewLifecycleOwner removes it when that view is destroyed.
        viewModel =  new ViewModelProvider(this).get(QuestionViewModel.class);

        viewModel.questionData.observe(getViewLifecycleOwner(), new Observer<QuestionItem>() {
            @Override
            public void onChanged(QuestionItem  question) {

                questionView.setText(question.text);

                // Shuffle the two options between the answer views
                if(RANDOM.nextInt(10) > 5){
                    answer1View.setText(question.options.get(0));
                    answer2View.setText(question.options.get(1));
                }else{
                    answer1View.setText(question.options.get(1));
                    answer2View.setText(question.options.get(0));
                }
                answer1View.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Compares against the text shown in the tapped view, so the check follows
                        // the option text wherever the shuffle put it; a correct answer on
                        // question id 3 calls markAnswered(4).
                        if(question.answer.equals(answer1View.getText().toString())){
                            ToastUtil.show("回答正确");
                            ProgressManager.getInstance().markAnswered(question.id+1);
                            viewModel.nextData.postValue(ProgressManager.getInstance().getNextQuestion());
                        }else{
                            ToastUtil.show("回答错误");
                        }
                    }
                });
                answer2View.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(question.answer.equals(answer2View.getText().toString())){
                            ToastUtil.show("回答正确");
                            ProgressManager.getInstance().markAnswered(question.id+1);
                            viewModel.nextData.postValue(ProgressManager.getInstance().getNextQuestion());
                        }else{
                            ToastUtil.show("回答错误");
                        }
                    }
                });
            }
        });
        viewModel.nextData.postValue(ProgressManager.getInstance().getNextQuestion());
    }
}
