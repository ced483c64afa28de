package unnamed;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.request.RequestOptions;

/** Turns one decoded Glide resource into another (a bitmap into a drawable). */
public interface Transformer {
    Resource transform(Resource value, RequestOptions options);
}
