/*
 * Shows one news article at a time from five hard-coded articles, with back and next buttons to
 * step through them and a dialog for attaching a comment to the article on screen. onCreate builds
 * the list in a static field, and setScene copies the header, image, text and comment of the
 * article at currentIndex into the bound views. The navigation handlers move currentIndex, clamp
 * it to the list bounds and toggle the buttons at either end. The dialog's confirm handler writes
 * the typed text into currentArticle and redraws the screen so the new comment appears.
 */
package quh.surpipa.breezzy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;

public class SlideActivity extends AppCompatActivity {

    @BindView(R.id.header_text_view)
    TextView headerTextView;
    @BindView(R.id.slide_image_view)
    ImageView slideImageView;
    @BindView(R.id.news_text_view)
    TextView newsTextView;
    @BindView(R.id.view_info_text_view)
    TextView viewInfoTextView;
    @BindView(R.id.back_button)
    Button backButton;
    @BindView(R.id.next_button)
    Button nextButton;
    @BindView(R.id.comment_button)
    Button commentButton;
    @BindView(R.id.comment_text_view)
    TextView commentTextView;

    /**
     * The article most recently rendered by setScene; the comment dialog writes into this object,
     * so it must stay in step with currentIndex.
     */
    private Article currentArticle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide);
        // ButterKnife fills the @BindView fields from the layout just inflated, so this has to
        // follow setContentView and precede every use of those fields in the listeners below.
        ButterKnife.bind(this);

        // Sends one analytics event, named by a string resource, on every creation of this
        // activity, including recreations.
        YandexMetrica.reportEvent(getResources().getString(R.string.appmetrica_event_list_open));

        // Each onCreate replaces the static list with new Article objects, so comments saved on
        // articles last only until the activity is created again.
        articles = new ArrayList<>();
        articles.add(new Article("Роналду попросил «Ювентус» купить его бывшего одноклубника", "Нападающий туринского «Ювентуса» Криштиану Роналду попросил руководство команды приобрести защитника мадридского «Реала» бразильца Марсело. Об этом сообщает Don Balon.\n" +
                "\n" +
                "По информации издания, португалец и его агент надеются, что в зимнее трансферное окно «королевский клуб» расстанется с Марсело за сумму, близкую 50 миллионам евро. Роналду хочет воспользоваться тем, что у защитника и главного тренера мадридского клуба Хулена Лопетеги возникли разногласия.\n" +
                "\n" +
                "Отмечается также, что трансфер мог быть совершен уже этим летом, но туринцы не захотели нарушать правила финансового fair play. Президент «Реала» Флорентино Перес в свою очередь не намерен продавать 30-летнего бразильского защитника и надеется, что Марсело вскоре наберет оптимальную физическую форму. Портал Transfermarkt оценивает стоимость футболиста в 60 миллионов евро.\n" +
                "\n" +
                "Марсело подписал контракт с «Реалом» в 2007 году. За свою карьеру в мадридском клубе он по четыре раза стал чемпионом Испании и победителем Лиги чемпионов.\n" +
                "\n", R.drawable.fot_00));

        articles.add(new Article("Макгрегор жестко ответил Мэйуэзеру и послал его семью", "Бывший чемпион Абсолютного бойцовского чемпионата (UFC) в легком и в полулегком весе ирландец Конор Макгрегор, которому его бывший соперник Флойд Мэйуэзер предложил помощь при подготовке к бою с россиянином Хабибом Нурмагомедовым, в своем Twitter-аккаунте жестко ответил на это предложение.\n" +
                "«Нахрен Мэйуэзеров, кроме Флойда-старшего и Роджера (отец и дядя боксера, — прим. «Ленты.ру)». Никакого мира. Шаг вперед или провал», — написал боец.\n" +
                "\n" +
                "28 августа Флойд Мэйуэзер-младший заявил о готовности предоставить Макгрегору собственный зал в Лас-Вегасе во время подготовки к бою с Нурмагомедовым.\n" +
                "\n" +
                "30-летний ирландец сойдется в октагоне с россиянином в бою за титул чемпиона UFC в легком весе. Поединок запланирован на 6 октября 2018 года и состоится в Лас-Вегасе.\n" +
                "\n" +
                "Мэйуэзер является непобежденным боксером-профессионалом, выступавшим в полусредней весовой категории. В августе 2017 года американец провел с Макгрегором поединок по правилам бокса и выиграл техническим нокаутом в десятом раунде. Победа над ирландцем стала 50-й в его карьере.", R.drawable.fot_01));

        articles.add(new Article("Олимпийский чемпион отказался жить в России", "Советский биатлонист и четырехкратный чемпион Олимпийских игр Александр Тихонов заявил, что не собирается жить в России. Слова ветерана передает Sport24.\n" +
                "\n" +
                "«Не хочу в России больше быть, поэтому живу в Белоруссии, нормально все, хорошо. Чем дальше от российских сплетен, тем лучше», — заявил Тихонов.\n" +
                "\n" +
                "Будучи бывшим главой Союза биатлонистов России (СБР), Тихонов неоднократно выступал с критикой в адрес его руководства и самих спортсменов. В начале августа, комментируя смену спортивного гражданства российскими биатлонистами, 71-летний специалист пессимистично отозвался о перспективах данного вида спорта в России. По его мнению, в отсутствие вмешательства, отечественный биатлон окажется на грани исчезновения.\n" +
                "\n" +
                "На счету Тихонова 11 побед на чемпионатах мира. Он также является обладателем четырех золотых медалей Олимпиады. Их Тихонову удалось завоевать подряд в период с 1968 по 1980 год.\n" +
                "\n", R.drawable.fot_02));

        articles.add(new Article("Мэйуэзер предложил помощь Макгрегору перед боем с Нурмагомедовым", "Бывший чемпион мира по боксу в пяти весовых категориях Флойд Мэйуэзер предоставит ирландцу Конору Макгрегору собственный тренировочный зал для подготовки к бою с россиянином Хабибом Нурмагомедовым. Об этом он рассказал в интервью tmz.com.\n" +
                "\n" +
                "«Конор не будет отступать, он не пугливый боец, который боялся бы поражения. Я знаю, что у UFC есть место для тренировок, но хотел бы, чтобы Макгрегор готовился в моем боксерском зале в Лас-Вегасе», — заявил Мэйуэзер.\n" +
                "\n" +
                "Он также добавил, что не может дать прогноз на бой ирландца с Нурмагомедовым, поскольку ни разу не видел поединков россиянина. «Из того, что знаю, Хабиб — адский борец. Но, как я уже говорил, и Макгрегор — очень жесткий соперник», — заключил боксер.\n" +
                "\n" +
                "30-летний ирландец сойдется в октагоне с Нурмагомедовым в бою за титул чемпиона UFC в легком весе. Поединок запланирован на 6 октября 2018 года и состоится в Лас-Вегасе.\n" +
                "\n" +
                "Мэйуэзер является непобежденным боксером-профессионалом, выступавшим в полусредней весовой категории. В августе 2017 года американец провел с Макгрегором поединок по правилам бокса и выиграл техническим нокаутом в десятом раунде. Победа над ирландцем стала 50-й в его карьере.", R.drawable.fot_03));

        articles.add(new Article("Роналдо обзаведется собственным футбольным клубом", "Бывший футболист сборной Бразилии Роналдо собирается приобрести клуб «Вальядолид», выступающий в испанской Примере. Об этом сообщает Cadena Ser.\n" +
                "\n" +
                "Сумма сделки оценивается в 30 миллионов евро, она должна быть завершена в ближайшие две-три недели. После этого Роналдо завладеет контрольным пакетом акций «Вальядолида» и станет его президентом. Нынешний президент Карлос Суарес продолжит работать в клубе в качестве генерального директора. В случае совершения сделки «Вальядолид» избавится от долга в 25 миллионов евро.\n" +
                "\n" +
                "Предложения купить клуб также поступали из Китая и Латинской Америки. Их условия были выгоднее, но руководство «Вальядолида» заинтересовано в сделке с бразильцем.\n" +
                "\n" +
                "После двух туров чемпионата Испании «Вальядолид» располагается на 14-м месте в таблице.\n" +
                "\n" +
                "В разные годы Роналдо выступал за «Барселону», «Интер», «Реал» и «Милан». Вместе с национальной командой он дважды становился чемпионом мира.\n" +
                "\n", R.drawable.fot_04));

        currentArticle = articles.get(currentIndex);
        // currentIndex still holds its field value 3 here, so the first screen shows the fourth of
        // the five articles.
        setScene(currentIndex);

        // Tapping the info text opens ViewInfoActivity with a plain Intent and no extras.
        viewInfoTextView.setOnClickListener(v -> startActivity(new Intent(SlideActivity.this, ViewInfoActivity.class)));

        // Steps back one article. With five articles, going from 3 to 2 re-enables next (2 < 4)
        // and leaves back alone; going from 1 to 0 hits the clamp below and disables back.
        backButton.setOnClickListener(v -> {
            currentIndex--;
            if (currentIndex < articles.size()-1) {
                if (!nextButton.isEnabled()) {
                    nextButton.setEnabled(true);
                }
            }
            // Clamps at the first article so a further tap cannot push the index below 0 and make
            // setScene read outside the list.
            if (currentIndex <= 0) {
                currentIndex = 0;
                backButton.setEnabled(false);
            }
            setScene(currentIndex);
        });

        // Steps forward one article. With five articles, going from 3 to 4 re-enables back (4 >
        // 0), then meets the check below (4 >= 4), so next is disabled on the last article.
        nextButton.setOnClickListener(v -> {
            currentIndex++;
            if (currentIndex > 0) {
                if (!backButton.isEnabled()) {
                    backButton.setEnabled(true);
                }
            }
            // Clamps at the last index, size minus one, so setScene never reads past the end of
            // the list.
            if (currentIndex >= articles.size()-1) {
                currentIndex = articles.size() - 1;
                nextButton.setEnabled(false);
            }
            setScene(currentIndex);
        });

        // Each tap builds and shows a new comment dialog for whichever article is on screen.
        commentButton.setOnClickListener(v -> showInputDialog());

    }

    /**
     * Static, so it belongs to the class rather than one activity instance; onCreate reassigns it
     * each time it runs.
     */
    private static ArrayList<Article> articles;

    @Override
    public void onBackPressed() {
        // finishAffinity finishes this activity together with those below it in the task that
        // share its affinity, so Back closes this flow instead of returning to an earlier screen.
        finishAffinity();
    }

    /**
     * Renders the article at index i and records it as currentArticle; callers keep i within 0 to
     * size minus one. The image comes from the drawable resource id stored on the article.
     */
    private void setScene(int i) {
        currentArticle = articles.get(i);

        headerTextView.setText(currentArticle.getHeader());
        slideImageView.setImageResource(currentArticle.getImage());
        newsTextView.setText(currentArticle.getText());
        commentTextView.setText(currentArticle.getComment());
    }


    /**
     * Builds a dialog containing a single text field; confirming stores the text as the current
     * article's comment, and declining changes nothing.
     */
    private void showInputDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.dialog_header_msg);

        // A new EditText is created on every call, so the field always opens empty instead of
        // showing the existing comment.
        final EditText input = new EditText(this);
        // TYPE_CLASS_TEXT without a multi-line flag gives a plain single-line text field.
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        alertDialog.setView(input);

        alertDialog.setPositiveButton(R.string.dialog_yes,
                (dialog, which) -> {
                    // The text is read only when the positive button is pressed. It replaces any
                    // earlier comment on that article, and setScene then redraws the same index so
                    // the comment view shows it at once.
                    currentArticle.setComment(input.getText().toString());
                    setScene(currentIndex);
                });

        alertDialog.setNegativeButton(R.string.dialog_no,
                (dialog, which) -> dialog.cancel());

        alertDialog.show();
    }

    /**
     * Initialised when the activity is constructed, before onCreate, which is why navigation
     * starts from the fourth article; the handlers keep it between 0 and the list size minus one.
     */
    private int currentIndex = 3;

}
