package news.view;

import com.tcs.marathonproduct.news.beans.NewsList;

import java.util.List;

import app.base.BaseView;

/** The news screen as its presenter drives it. */
public interface NewsView extends BaseView {
    void showNews(List<NewsList> news);

    void onNewsFailure(String message);
}
