/*
 * Converts between JSON text and the io.swagger.client.model classes using Gson. A single shared
 * GsonBuilder backs every call, and getGson builds a fresh Gson from it each time. A static block
 * configures that builder once: it writes nulls, writes Date values with a fixed pattern and reads
 * Date values from epoch milliseconds. serialize turns any object into JSON. deserializeToObject
 * and deserializeToList first turn the caller's Class into a Gson Type by comparing its simple
 * name, ignoring case, against a fixed table of model names, then parse with that Type. A name
 * that is not in the table falls back to Object or List<Object>, so the result is built from
 * Gson's generic maps, lists, strings, numbers and booleans instead of model objects.
 */
package io.swagger.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import io.swagger.client.model.AlipayVO;
import io.swagger.client.model.AppVersionVO;
import io.swagger.client.model.ArtClipDiscussVO;
import io.swagger.client.model.ArtClipSortAddVO;
import io.swagger.client.model.ArtClipSortGetVO;
import io.swagger.client.model.ArtClipSortGetVOData;
import io.swagger.client.model.ArtClipSortWorkGetVO;
import io.swagger.client.model.ArtClipSortWorkGetVOData;
import io.swagger.client.model.ArtClipVO;
import io.swagger.client.model.ArtClipVOData;
import io.swagger.client.model.ArtClipVODataWorkSort;
import io.swagger.client.model.ArticleVO;
import io.swagger.client.model.ArtistDynamicVOData;
import io.swagger.client.model.ArtistHomeVO;
import io.swagger.client.model.ArtistHomeVOData;
import io.swagger.client.model.BannerVO;
import io.swagger.client.model.BaseBooleanVO;
import io.swagger.client.model.BaseStrListVO;
import io.swagger.client.model.BaseVO;
import io.swagger.client.model.CheckAppVersionVO;
import io.swagger.client.model.CommonRegionVO;
import io.swagger.client.model.CourseDetailRecommendVO;
import io.swagger.client.model.CourseDetailRecommendVOData;
import io.swagger.client.model.CourseDetailVO;
import io.swagger.client.model.CourseDetailVOData;
import io.swagger.client.model.CourseHomeVO;
import io.swagger.client.model.CourseListVideoBuyVO;
import io.swagger.client.model.CourseListVideoBuyVOData;
import io.swagger.client.model.CourseListVideoVO;
import io.swagger.client.model.CourseShareVO;
import io.swagger.client.model.CourseVO;
import io.swagger.client.model.CreateOrderVO;
import io.swagger.client.model.DiscussVO;
import io.swagger.client.model.FlexibleTemplateDetailVO;
import io.swagger.client.model.GalleryAllDiscussVO;
import io.swagger.client.model.GalleryReplyVO;
import io.swagger.client.model.GalleryReplyVOData;
import io.swagger.client.model.GalleryWorkDetailVO;
import io.swagger.client.model.GetAppVersionIosVO;
import io.swagger.client.model.GetAppVersionIosVOData;
import io.swagger.client.model.GetVideoByIdVO;
import io.swagger.client.model.GoodsGetVO;
import io.swagger.client.model.GoodsVO;
import io.swagger.client.model.HomeVO;
import io.swagger.client.model.InlineResponse199;
import io.swagger.client.model.InlineResponse199Data;
import io.swagger.client.model.InlineResponse200;
import io.swagger.client.model.InlineResponse2001;
import io.swagger.client.model.InlineResponse20010;
import io.swagger.client.model.InlineResponse20010AddressInfo;
import io.swagger.client.model.InlineResponse20010ArtistInfo;
import io.swagger.client.model.InlineResponse20010CustomizeInfo;
import io.swagger.client.model.InlineResponse20010OrderInfo;
import io.swagger.client.model.InlineResponse2001ArtMoreList;
import io.swagger.client.model.InlineResponse2001ArtRecList;
import io.swagger.client.model.InlineResponse2002;
import io.swagger.client.model.InlineResponse2002ArtTags;
import io.swagger.client.model.InlineResponse2003;
import io.swagger.client.model.InlineResponse20031;
import io.swagger.client.model.InlineResponse20032;
import io.swagger.client.model.InlineResponse2004;
import io.swagger.client.model.InlineResponse2004AddressList;
import io.swagger.client.model.InlineResponse2005;
import io.swagger.client.model.InlineResponse20051;
import io.swagger.client.model.InlineResponse2005PlanList;
import io.swagger.client.model.InlineResponse2006;
import io.swagger.client.model.InlineResponse2006OrderList;
import io.swagger.client.model.InlineResponse2007;
import io.swagger.client.model.InlineResponse2007ArtOrderList;
import io.swagger.client.model.InlineResponse2008;
import io.swagger.client.model.InlineResponse2009;
import io.swagger.client.model.IospayParameters;
import io.swagger.client.model.LikeDataVO;
import io.swagger.client.model.LikeVO;
import io.swagger.client.model.LoginVO;
import io.swagger.client.model.MessageNoticeVO;
import io.swagger.client.model.MessageNoticeVOData;
import io.swagger.client.model.MessageStationVO;
import io.swagger.client.model.MessageStationVOData;
import io.swagger.client.model.MoneyRecordVO;
import io.swagger.client.model.MyAuthOptionsVO;
import io.swagger.client.model.MyBindInfoVO;
import io.swagger.client.model.MyBindInfoVOData;
import io.swagger.client.model.MyInforVO;
import io.swagger.client.model.MyMoneyRecordVO;
import io.swagger.client.model.MyOrderDetailVO;
import io.swagger.client.model.MyOrderVO;
import io.swagger.client.model.MyVO;
import io.swagger.client.model.MyVOData;
import io.swagger.client.model.OptionsVO;
import io.swagger.client.model.OrderDetailVO;
import io.swagger.client.model.OrderListVO;
import io.swagger.client.model.OrderVO;
import io.swagger.client.model.PhoneInfoVO;
import io.swagger.client.model.PhoneInfoVOData;
import io.swagger.client.model.RecommendArtistVO;
import io.swagger.client.model.RecommendArtistVOData;
import io.swagger.client.model.RecommendArtistVODataArtist;
import io.swagger.client.model.RecommendCourseVO;
import io.swagger.client.model.RecommendCourseVOData;
import io.swagger.client.model.RecommendCourseVODataCourse;
import io.swagger.client.model.RecommendFlexibleVO;
import io.swagger.client.model.RecommendFlexibleVOData;
import io.swagger.client.model.RecommendSignupParameters;
import io.swagger.client.model.RecommendVO;
import io.swagger.client.model.RecommendVOData;
import io.swagger.client.model.RecommendWorkVO;
import io.swagger.client.model.RecommendWorkVOData;
import io.swagger.client.model.RecommendWorkVODataWork;
import io.swagger.client.model.RegionVO;
import io.swagger.client.model.ReqTouristDevicecode;
import io.swagger.client.model.ReqTouristMerge;
import io.swagger.client.model.SearchGuessLikeVO;
import io.swagger.client.model.SearchVO;
import io.swagger.client.model.SearchVOData;
import io.swagger.client.model.SearchVODataFloorElements;
import io.swagger.client.model.UploadImageVO;
import io.swagger.client.model.UploadImageVOData;
import io.swagger.client.model.UserArtClipArtistVO;
import io.swagger.client.model.UserArtClipDiscussVO;
import io.swagger.client.model.UserArtClipVO;
import io.swagger.client.model.UserArtClipVOData;
import io.swagger.client.model.UserCollectDiscussVO;
import io.swagger.client.model.UserDetailVO;
import io.swagger.client.model.UserHomeVO;
import io.swagger.client.model.UserHomeVOData;
import io.swagger.client.model.UserVO;
import io.swagger.client.model.VideoVO;
import io.swagger.client.model.WorkDetailVO;
import io.swagger.client.model.WorkShareVO;
import io.swagger.client.model.WorkVO;
import io.swagger.client.model.WorkVOList;
import io.swagger.client.model.WorkVOList1;
import io.swagger.client.model.WorkVOList1Data;
import io.swagger.client.model.WxpayVO;
import io.swagger.client.model.WxpayVOData;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

/**
 * Every member is static and the only state is the builder below, so callers use the class without
 * creating an instance; the two type lookups do not touch the builder at all.
 */
public class JsonUtil {
    /**
     * Shared configuration for every Gson this class hands out. It is public and not final, so
     * code elsewhere can add settings or adapters. Those take effect for every Gson created after
     * the change, because getGson builds from the builder on each call, while a Gson created
     * earlier keeps its old settings. Assigning a new builder to the field would drop the null,
     * date-format and Date-reading settings made in the static block. The field initializer comes
     * first in the source, so it runs before the static block, and the block never sees null here.
     */
    public static GsonBuilder gsonBuilder = new GsonBuilder();

    static {
        // Makes Gson write a field whose value is null as an explicit null instead of omitting it;
        // for example, an object whose only field, name, is null becomes {"name":null} rather than
        // {}. This setting affects writing only.
        gsonBuilder.serializeNulls();
        // Pattern Gson uses when writing java.util.Date values: year-month-day, a literal T,
        // hours, minutes, seconds and milliseconds, then a numeric zone offset such as +0000 for
        // the Z letter. The adapter registered next supplies only a deserializer, so writing is
        // left to Gson's own Date handling, which follows this pattern, while reading goes through
        // the adapter. The two directions therefore use different encodings.
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        // Incoming dates are read as epoch milliseconds
        gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
            // Called by Gson for each JSON value bound to a Date field or target. Gson turns a
            // JSON null into a null Date before this method is reached, so json is not JsonNull
            // here. typeOfT and context are not used because the value is always built the same
            // way.
            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                    throws JsonParseException {
                // getAsJsonPrimitive throws when the value is a JSON object or array, and
                // getAsLong reads a JSON number or a numeric string. For example, 86400000 or
                // "86400000" both give one day after the epoch origin, 0 gives the origin itself,
                // and a negative value gives an instant before it. A string in the pattern set
                // above, as produced when writing, is not numeric, so getAsLong throws
                // NumberFormatException and the whole parse fails.
                return new Date(json.getAsJsonPrimitive().getAsLong());
            }
        });
    }

    /**
     * Builds a new Gson from the shared builder on every call, with no caching, so each serialize
     * or deserialize call pays the cost of creating one. The returned instance is fixed at
     * creation: later changes to gsonBuilder do not reach it, and a caller may keep and reuse it,
     * since a Gson does not change once built.
     */
    public static Gson getGson() {
        return gsonBuilder.create();
    }

    /**
     * Writes obj as JSON using its runtime class, so fields declared only in a subclass are
     * included. Null fields appear as null, Date fields follow the pattern above, and a null obj
     * yields the four-character text null.
     */
    public static String serialize(Object obj){
        return getGson().toJson(obj);
    }

    /**
     * Parses a JSON array into a List whose element type comes from getListTypeForDeserialization.
     * T is inferred from the variable the result is assigned to and is not checked against cls, so
     * assigning to the wrong type fails with ClassCastException at the call site or later.
     * Example: "[{},{}]" with AlipayVO.class gives a two-element list of AlipayVO, "[]" gives an
     * empty list, and a null or empty string gives null. A JSON object where an array is expected
     * makes Gson throw JsonSyntaxException.
     */
    public static <T> T deserializeToList(String jsonString, Class cls) {
        // fromJson with a Type argument returns an unchecked result, which the generic return type
        // passes straight back to the caller.
        return getGson().fromJson(jsonString, getListTypeForDeserialization(cls));
    }

    /**
     * Parses JSON text into one value of the type chosen by getTypeForDeserialization. For a
     * listed model name the result is an instance of that model. For any other class the result is
     * not an instance of cls at all but whatever Gson builds for Object. Example: a class named
     * Foo with {"a":1} returns a map whose key a holds the Double 1.0, and assigning that to a Foo
     * variable throws ClassCastException. Null or empty input gives null.
     */
    public static <T> T deserializeToObject(String jsonString, Class cls) {
        // There is no list wrapping on this path: the Type from the lookup goes straight to
        // fromJson. A JSON array passed here for a listed model therefore makes Gson throw
        // JsonSyntaxException, because an object was expected.
        return getGson().fromJson(jsonString, getTypeForDeserialization(cls));
    }

    /**
     * Maps a model class to the Type for a List of that model, which is the generic type Gson
     * needs to build each array element as the model instead of as a map. The simple name of cls
     * is compared, ignoring case, with each listed name in turn, and the first match returns. A
     * null cls throws NullPointerException on the first line. This table and the one in
     * getTypeForDeserialization are separate and do not list the same set of names.
     */
    static public Type getListTypeForDeserialization(Class cls) {
        // getSimpleName drops the package and any enclosing class, so a class with a listed name
        // from any package resolves to the model type imported here. An anonymous class yields an
        // empty name and an array class yields a name ending in [], so neither matches and both
        // fall through to the default.
        String className = cls.getSimpleName();
        
        // equalsIgnoreCase compares the whole string, so a listed name never matches a longer name
        // that starts with it. Case is ignored, so a class named alipayvo also lands here. No two
        // listed names are equal ignoring case, so branch order only sets how many comparisons run
        // before a match; AlipayVO is found on the first.
        if ("AlipayVO".equalsIgnoreCase(className)) {
            // The empty braces create an anonymous TypeToken subclass whose generic superclass
            // records List<AlipayVO>, and getType reads that back as a parameterized type that
            // survives erasure. A new token object is allocated on every call that reaches this
            // line.
            return new TypeToken<List<AlipayVO>>(){}.getType();
        }

        // AppVersionVO, CheckAppVersionVO and GetAppVersionIosVO each need their own branch,
        // because whole-string matching never relates one of these names to another.
        if ("AppVersionVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<AppVersionVO>>(){}.getType();
        }

        if ("ArtClipDiscussVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<ArtClipDiscussVO>>(){}.getType();
        }

        if ("ArtClipSortAddVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<ArtClipSortAddVO>>(){}.getType();
        }

        if ("ArtClipSortGetVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<ArtClipSortGetVO>>(){}.getType();
        }

        // A Data class has its own branch next to its VO. A JSON array whose elements are the data
        // objects themselves can therefore be read straight into List<ArtClipSortGetVOData>.
        if ("ArtClipSortGetVOData".equalsIgnoreCase(className)) {
            return new TypeToken<List<ArtClipSortGetVOData>>(){}.getType();
        }

        if ("ArtClipSortWorkGetVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<ArtClipSortWorkGetVO>>(){}.getType();
        }

        if ("ArtClipSortWorkGetVOData".equalsIgnoreCase(className)) {
            return new TypeToken<List<ArtClipSortWorkGetVOData>>(){}.getType();
        }

        if ("ArtClipVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<ArtClipVO>>(){}.getType();
        }

        // A lookup for ArtClipVOData first fails at the ArtClipVO branch above, because the
        // strings differ in length, and then matches here on the tenth comparison.
        if ("ArtClipVOData".equalsIgnoreCase(className)) {
            return new TypeToken<List<ArtClipVOData>>(){}.getType();
        }

        if ("ArtClipVODataWorkSort".equalsIgnoreCase(className)) {
            return new TypeToken<List<ArtClipVODataWorkSort>>(){}.getType();
        }

        if ("ArticleVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<ArticleVO>>(){}.getType();
        }

        if ("ArtistDynamicVOData".equalsIgnoreCase(className)) {
            return new TypeToken<List<ArtistDynamicVOData>>(){}.getType();
        }

        if ("ArtistHomeVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<ArtistHomeVO>>(){}.getType();
        }

        if ("ArtistHomeVOData".equalsIgnoreCase(className)) {
            return new TypeToken<List<ArtistHomeVOData>>(){}.getType();
        }

        if ("BannerVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<BannerVO>>(){}.getType();
        }

        if ("BaseBooleanVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<BaseBooleanVO>>(){}.getType();
        }

        if ("BaseStrListVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<BaseStrListVO>>(){}.getType();
        }

        // Matching goes by name, not by inheritance. A subclass of BaseVO, or of any other listed
        // model, asked for under its own name skips this branch and falls to List<Object>.
        if ("BaseVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<BaseVO>>(){}.getType();
        }

        if ("CheckAppVersionVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<CheckAppVersionVO>>(){}.getType();
        }

        if ("CommonRegionVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<CommonRegionVO>>(){}.getType();
        }

        if ("CourseDetailRecommendVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<CourseDetailRecommendVO>>(){}.getType();
        }

        if ("CourseDetailRecommendVOData".equalsIgnoreCase(className)) {
            return new TypeToken<List<CourseDetailRecommendVOData>>(){}.getType();
        }

        if ("CourseDetailVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<CourseDetailVO>>(){}.getType();
        }

        if ("CourseDetailVOData".equalsIgnoreCase(className)) {
            return new TypeToken<List<CourseDetailVOData>>(){}.getType();
        }

        if ("CourseHomeVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<CourseHomeVO>>(){}.getType();
        }

        if ("CourseListVideoBuyVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<CourseListVideoBuyVO>>(){}.getType();
        }

        if ("CourseListVideoBuyVOData".equalsIgnoreCase(className)) {
            return new TypeToken<List<CourseListVideoBuyVOData>>(){}.getType();
        }

        if ("CourseListVideoVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<CourseListVideoVO>>(){}.getType();
        }

        if ("CourseShareVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<CourseShareVO>>(){}.getType();
        }

        if ("CourseVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<CourseVO>>(){}.getType();
        }

        if ("CreateOrderVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<CreateOrderVO>>(){}.getType();
        }

        if ("DiscussVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<DiscussVO>>(){}.getType();
        }

        if ("FlexibleTemplateDetailVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<FlexibleTemplateDetailVO>>(){}.getType();
        }

        if ("GalleryAllDiscussVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<GalleryAllDiscussVO>>(){}.getType();
        }

        if ("GalleryReplyVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<GalleryReplyVO>>(){}.getType();
        }

        if ("GalleryReplyVOData".equalsIgnoreCase(className)) {
            return new TypeToken<List<GalleryReplyVOData>>(){}.getType();
        }

        if ("GalleryWorkDetailVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<GalleryWorkDetailVO>>(){}.getType();
        }

        if ("GetAppVersionIosVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<GetAppVersionIosVO>>(){}.getType();
        }

        if ("GetAppVersionIosVOData".equalsIgnoreCase(className)) {
            return new TypeToken<List<GetAppVersionIosVOData>>(){}.getType();
        }

        if ("GetVideoByIdVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<GetVideoByIdVO>>(){}.getType();
        }

        if ("GoodsGetVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<GoodsGetVO>>(){}.getType();
        }

        if ("GoodsVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<GoodsVO>>(){}.getType();
        }

        if ("HomeVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<HomeVO>>(){}.getType();
        }

        // The InlineResponse names are matched exactly like the VO names. Digits are compared as
        // characters, so InlineResponse2001 and InlineResponse20010 are unrelated entries despite
        // the shared prefix.
        if ("InlineResponse199".equalsIgnoreCase(className)) {
            return new TypeToken<List<InlineResponse199>>(){}.getType();
        }

        if ("InlineResponse199Data".equalsIgnoreCase(className)) {
            return new TypeToken<List<InlineResponse199Data>>(){}.getType();
        }

        if ("InlineResponse200".equalsIgnoreCase(className)) {
            return new TypeToken<List<InlineResponse200>>(){}.getType();
        }

        if ("InlineResponse2001".equalsIgnoreCase(className)) {
            return new TypeToken<List<InlineResponse2001>>(){}.getType();
        }

        if ("InlineResponse20010".equalsIgnoreCase(className)) {
            return new TypeToken<List<InlineResponse20010>>(){}.getType();
        }

        if ("InlineResponse20010AddressInfo".equalsIgnoreCase(className)) {
            return new TypeToken<List<InlineResponse20010AddressInfo>>(){}.getType();
        }

        if ("InlineResponse20010ArtistInfo".equalsIgnoreCase(className)) {
            return new TypeToken<List<InlineResponse20010ArtistInfo>>(){}.getType();
        }

        if ("InlineResponse20010CustomizeInfo".equalsIgnoreCase(className)) {
            return new TypeToken<List<InlineResponse20010CustomizeInfo>>(){}.getType();
        }

        if ("InlineResponse20010OrderInfo".equalsIgnoreCase(className)) {
            return new TypeToken<List<InlineResponse20010OrderInfo>>(){}.getType();
        }

        if ("InlineResponse2001ArtMoreList".equalsIgnoreCase(className)) {
            return new TypeToken<List<InlineResponse2001ArtMoreList>>(){}.getType();
        }

        if ("InlineResponse2001ArtRecList".equalsIgnoreCase(className)) {
            return new TypeToken<List<InlineResponse2001ArtRecList>>(){}.getType();
        }

        if ("InlineResponse2002".equalsIgnoreCase(className)) {
            return new TypeToken<List<InlineResponse2002>>(){}.getType();
        }

        if ("InlineResponse2002ArtTags".equalsIgnoreCase(className)) {
            return new TypeToken<List<InlineResponse2002ArtTags>>(){}.getType();
        }

        if ("InlineResponse2003".equalsIgnoreCase(className)) {
            return new TypeToken<List<InlineResponse2003>>(){}.getType();
        }

        // InlineResponse20032 is checked before InlineResponse20031 here, the reverse of the
        // single-value table; because the names differ, swapping them changes only the comparison
        // count.
        if ("InlineResponse20032".equalsIgnoreCase(className)) {
            return new TypeToken<List<InlineResponse20032>>(){}.getType();
        }

        if ("InlineResponse20031".equalsIgnoreCase(className)) {
            return new TypeToken<List<InlineResponse20031>>(){}.getType();
        }

        if ("InlineResponse2004".equalsIgnoreCase(className)) {
            return new TypeToken<List<InlineResponse2004>>(){}.getType();
        }

        if ("InlineResponse2004AddressList".equalsIgnoreCase(className)) {
            return new TypeToken<List<InlineResponse2004AddressList>>(){}.getType();
        }

        if ("InlineResponse2005".equalsIgnoreCase(className)) {
            return new TypeToken<List<InlineResponse2005>>(){}.getType();
        }

        if ("InlineResponse20051".equalsIgnoreCase(className)) {
            return new TypeToken<List<InlineResponse20051>>(){}.getType();
        }

        if ("InlineResponse2005PlanList".equalsIgnoreCase(className)) {
            return new TypeToken<List<InlineResponse2005PlanList>>(){}.getType();
        }

        if ("InlineResponse2006".equalsIgnoreCase(className)) {
            return new TypeToken<List<InlineResponse2006>>(){}.getType();
        }

        if ("InlineResponse2006OrderList".equalsIgnoreCase(className)) {
            return new TypeToken<List<InlineResponse2006OrderList>>(){}.getType();
        }

        if ("InlineResponse2007".equalsIgnoreCase(className)) {
            return new TypeToken<List<InlineResponse2007>>(){}.getType();
        }

        if ("InlineResponse2007ArtOrderList".equalsIgnoreCase(className)) {
            return new TypeToken<List<InlineResponse2007ArtOrderList>>(){}.getType();
        }

        if ("InlineResponse2008".equalsIgnoreCase(className)) {
            return new TypeToken<List<InlineResponse2008>>(){}.getType();
        }

        if ("InlineResponse2009".equalsIgnoreCase(className)) {
            return new TypeToken<List<InlineResponse2009>>(){}.getType();
        }

        // Names such as IospayParameters and RecommendSignupParameters are mapped as well, so any
        // listed class can be read from a JSON array, whatever its role elsewhere.
        if ("IospayParameters".equalsIgnoreCase(className)) {
            return new TypeToken<List<IospayParameters>>(){}.getType();
        }

        if ("LikeDataVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<LikeDataVO>>(){}.getType();
        }

        if ("LikeVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<LikeVO>>(){}.getType();
        }

        if ("LoginVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<LoginVO>>(){}.getType();
        }

        if ("MessageNoticeVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<MessageNoticeVO>>(){}.getType();
        }

        if ("MessageNoticeVOData".equalsIgnoreCase(className)) {
            return new TypeToken<List<MessageNoticeVOData>>(){}.getType();
        }

        if ("MessageStationVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<MessageStationVO>>(){}.getType();
        }

        if ("MessageStationVOData".equalsIgnoreCase(className)) {
            return new TypeToken<List<MessageStationVOData>>(){}.getType();
        }

        if ("MoneyRecordVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<MoneyRecordVO>>(){}.getType();
        }

        if ("MyAuthOptionsVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<MyAuthOptionsVO>>(){}.getType();
        }

        if ("MyBindInfoVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<MyBindInfoVO>>(){}.getType();
        }

        if ("MyBindInfoVOData".equalsIgnoreCase(className)) {
            return new TypeToken<List<MyBindInfoVOData>>(){}.getType();
        }

        if ("MyInforVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<MyInforVO>>(){}.getType();
        }

        if ("MyMoneyRecordVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<MyMoneyRecordVO>>(){}.getType();
        }

        if ("MyOrderDetailVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<MyOrderDetailVO>>(){}.getType();
        }

        if ("MyOrderVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<MyOrderVO>>(){}.getType();
        }

        // Worked count: MyVO is the 88th name checked, so a lookup for it runs 87 failed
        // comparisons first. In getTypeForDeserialization the same name is the 91st.
        if ("MyVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<MyVO>>(){}.getType();
        }

        if ("MyVOData".equalsIgnoreCase(className)) {
            return new TypeToken<List<MyVOData>>(){}.getType();
        }

        if ("OptionsVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<OptionsVO>>(){}.getType();
        }

        if ("OrderDetailVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<OrderDetailVO>>(){}.getType();
        }

        if ("OrderListVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<OrderListVO>>(){}.getType();
        }

        if ("OrderVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<OrderVO>>(){}.getType();
        }

        if ("PhoneInfoVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<PhoneInfoVO>>(){}.getType();
        }

        if ("PhoneInfoVOData".equalsIgnoreCase(className)) {
            return new TypeToken<List<PhoneInfoVOData>>(){}.getType();
        }

        if ("RecommendArtistVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<RecommendArtistVO>>(){}.getType();
        }

        if ("RecommendArtistVOData".equalsIgnoreCase(className)) {
            return new TypeToken<List<RecommendArtistVOData>>(){}.getType();
        }

        if ("RecommendArtistVODataArtist".equalsIgnoreCase(className)) {
            return new TypeToken<List<RecommendArtistVODataArtist>>(){}.getType();
        }

        if ("RecommendCourseVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<RecommendCourseVO>>(){}.getType();
        }

        if ("RecommendCourseVOData".equalsIgnoreCase(className)) {
            return new TypeToken<List<RecommendCourseVOData>>(){}.getType();
        }

        if ("RecommendCourseVODataCourse".equalsIgnoreCase(className)) {
            return new TypeToken<List<RecommendCourseVODataCourse>>(){}.getType();
        }

        if ("RecommendFlexibleVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<RecommendFlexibleVO>>(){}.getType();
        }

        if ("RecommendFlexibleVOData".equalsIgnoreCase(className)) {
            return new TypeToken<List<RecommendFlexibleVOData>>(){}.getType();
        }

        if ("RecommendSignupParameters".equalsIgnoreCase(className)) {
            return new TypeToken<List<RecommendSignupParameters>>(){}.getType();
        }

        if ("RecommendVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<RecommendVO>>(){}.getType();
        }

        if ("RecommendVOData".equalsIgnoreCase(className)) {
            return new TypeToken<List<RecommendVOData>>(){}.getType();
        }

        if ("RecommendWorkVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<RecommendWorkVO>>(){}.getType();
        }

        if ("RecommendWorkVOData".equalsIgnoreCase(className)) {
            return new TypeToken<List<RecommendWorkVOData>>(){}.getType();
        }

        if ("RecommendWorkVODataWork".equalsIgnoreCase(className)) {
            return new TypeToken<List<RecommendWorkVODataWork>>(){}.getType();
        }

        if ("RegionVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<RegionVO>>(){}.getType();
        }

        if ("ReqTouristDevicecode".equalsIgnoreCase(className)) {
            return new TypeToken<List<ReqTouristDevicecode>>(){}.getType();
        }

        if ("ReqTouristMerge".equalsIgnoreCase(className)) {
            return new TypeToken<List<ReqTouristMerge>>(){}.getType();
        }

        // SearchGuessLikeVO has no branch in this method, so asking for a list of it returns
        // List<Object> and its elements come back as maps, while getTypeForDeserialization does
        // list it.
        if ("SearchVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<SearchVO>>(){}.getType();
        }

        if ("SearchVOData".equalsIgnoreCase(className)) {
            return new TypeToken<List<SearchVOData>>(){}.getType();
        }

        if ("SearchVODataFloorElements".equalsIgnoreCase(className)) {
            return new TypeToken<List<SearchVODataFloorElements>>(){}.getType();
        }

        if ("UploadImageVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<UploadImageVO>>(){}.getType();
        }

        if ("UploadImageVOData".equalsIgnoreCase(className)) {
            return new TypeToken<List<UploadImageVOData>>(){}.getType();
        }

        if ("UserArtClipArtistVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<UserArtClipArtistVO>>(){}.getType();
        }

        if ("UserArtClipDiscussVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<UserArtClipDiscussVO>>(){}.getType();
        }

        if ("UserArtClipVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<UserArtClipVO>>(){}.getType();
        }

        if ("UserArtClipVOData".equalsIgnoreCase(className)) {
            return new TypeToken<List<UserArtClipVOData>>(){}.getType();
        }

        if ("UserCollectDiscussVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<UserCollectDiscussVO>>(){}.getType();
        }

        if ("UserDetailVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<UserDetailVO>>(){}.getType();
        }

        if ("UserHomeVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<UserHomeVO>>(){}.getType();
        }

        if ("UserHomeVOData".equalsIgnoreCase(className)) {
            return new TypeToken<List<UserHomeVOData>>(){}.getType();
        }

        if ("UserVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<UserVO>>(){}.getType();
        }

        if ("VideoVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<VideoVO>>(){}.getType();
        }

        if ("WorkDetailVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<WorkDetailVO>>(){}.getType();
        }

        if ("WorkShareVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<WorkShareVO>>(){}.getType();
        }

        if ("WorkVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<WorkVO>>(){}.getType();
        }

        // WorkVOList matches only that exact name. WorkVOList1 and WorkVOList1Data, which are
        // listed in getTypeForDeserialization, have no branch here and fall through to
        // List<Object>.
        if ("WorkVOList".equalsIgnoreCase(className)) {
            return new TypeToken<List<WorkVOList>>(){}.getType();
        }

        if ("WxpayVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<WxpayVO>>(){}.getType();
        }

        // WxpayVOData is the 133rd and last name; a class whose name is not listed runs all 133
        // comparisons before reaching the default below.
        if ("WxpayVOData".equalsIgnoreCase(className)) {
            return new TypeToken<List<WxpayVOData>>(){}.getType();
        }

        // Default for any unlisted name. Gson then builds each element as it would for Object: a
        // JSON object becomes a map, an array a list, a number a Double, and strings, booleans and
        // null stay as they are. Because generics are erased, a caller who assigns this to a List
        // of models sees the mismatch only when an element is used as the model type, as a
        // ClassCastException.
        return new TypeToken<List<Object>>(){}.getType();
    }

    /**
     * Maps a model class to the Type used for reading one value of it. For a plain class, the
     * TypeToken gives the same Type as the Class object itself. The branches therefore act as the
     * set of recognised names. The same rules apply as in
     * the list lookup: simple-name matching, case ignored, first match wins, and cls must not be
     * null.
     */
    static public Type getTypeForDeserialization(Class cls) {
        // Same name extraction as the list lookup; a null cls throws NullPointerException here,
        // before any branch runs.
        String className = cls.getSimpleName();
        
        if ("AlipayVO".equalsIgnoreCase(className)) {
            return new TypeToken<AlipayVO>(){}.getType();
        }

        // WorkVOList1 and WorkVOList1Data appear only in this table, near the top. Whole-string
        // matching means the WorkVOList branch further down can never catch them, nor they it, so
        // their position changes only the comparison count.
        if ("WorkVOList1".equalsIgnoreCase(className)) {
            return new TypeToken<WorkVOList1>(){}.getType();
        }

        if ("WorkVOList1Data".equalsIgnoreCase(className)) {
            return new TypeToken<WorkVOList1Data>(){}.getType();
        }

        // From here the entries follow the list table's order, except that SearchGuessLikeVO is
        // added and two pairs of neighbouring InlineResponse names swap places.
        if ("AppVersionVO".equalsIgnoreCase(className)) {
            return new TypeToken<AppVersionVO>(){}.getType();
        }

        if ("ArtClipDiscussVO".equalsIgnoreCase(className)) {
            return new TypeToken<ArtClipDiscussVO>(){}.getType();
        }

        if ("ArtClipSortAddVO".equalsIgnoreCase(className)) {
            return new TypeToken<ArtClipSortAddVO>(){}.getType();
        }

        if ("ArtClipSortGetVO".equalsIgnoreCase(className)) {
            return new TypeToken<ArtClipSortGetVO>(){}.getType();
        }

        if ("ArtClipSortGetVOData".equalsIgnoreCase(className)) {
            return new TypeToken<ArtClipSortGetVOData>(){}.getType();
        }

        if ("ArtClipSortWorkGetVO".equalsIgnoreCase(className)) {
            return new TypeToken<ArtClipSortWorkGetVO>(){}.getType();
        }

        if ("ArtClipSortWorkGetVOData".equalsIgnoreCase(className)) {
            return new TypeToken<ArtClipSortWorkGetVOData>(){}.getType();
        }

        if ("ArtClipVO".equalsIgnoreCase(className)) {
            return new TypeToken<ArtClipVO>(){}.getType();
        }

        if ("ArtClipVOData".equalsIgnoreCase(className)) {
            return new TypeToken<ArtClipVOData>(){}.getType();
        }

        if ("ArtClipVODataWorkSort".equalsIgnoreCase(className)) {
            return new TypeToken<ArtClipVODataWorkSort>(){}.getType();
        }

        if ("ArticleVO".equalsIgnoreCase(className)) {
            return new TypeToken<ArticleVO>(){}.getType();
        }

        if ("ArtistDynamicVOData".equalsIgnoreCase(className)) {
            return new TypeToken<ArtistDynamicVOData>(){}.getType();
        }

        if ("ArtistHomeVO".equalsIgnoreCase(className)) {
            return new TypeToken<ArtistHomeVO>(){}.getType();
        }

        if ("ArtistHomeVOData".equalsIgnoreCase(className)) {
            return new TypeToken<ArtistHomeVOData>(){}.getType();
        }

        if ("BannerVO".equalsIgnoreCase(className)) {
            return new TypeToken<BannerVO>(){}.getType();
        }

        if ("BaseBooleanVO".equalsIgnoreCase(className)) {
            return new TypeToken<BaseBooleanVO>(){}.getType();
        }

        if ("BaseStrListVO".equalsIgnoreCase(className)) {
            return new TypeToken<BaseStrListVO>(){}.getType();
        }

        if ("BaseVO".equalsIgnoreCase(className)) {
            return new TypeToken<BaseVO>(){}.getType();
        }

        if ("CheckAppVersionVO".equalsIgnoreCase(className)) {
            return new TypeToken<CheckAppVersionVO>(){}.getType();
        }

        if ("CommonRegionVO".equalsIgnoreCase(className)) {
            return new TypeToken<CommonRegionVO>(){}.getType();
        }

        if ("CourseDetailRecommendVO".equalsIgnoreCase(className)) {
            return new TypeToken<CourseDetailRecommendVO>(){}.getType();
        }

        if ("CourseDetailRecommendVOData".equalsIgnoreCase(className)) {
            return new TypeToken<CourseDetailRecommendVOData>(){}.getType();
        }

        if ("CourseDetailVO".equalsIgnoreCase(className)) {
            return new TypeToken<CourseDetailVO>(){}.getType();
        }

        if ("CourseDetailVOData".equalsIgnoreCase(className)) {
            return new TypeToken<CourseDetailVOData>(){}.getType();
        }

        if ("CourseHomeVO".equalsIgnoreCase(className)) {
            return new TypeToken<CourseHomeVO>(){}.getType();
        }

        if ("CourseListVideoBuyVO".equalsIgnoreCase(className)) {
            return new TypeToken<CourseListVideoBuyVO>(){}.getType();
        }

        if ("CourseListVideoBuyVOData".equalsIgnoreCase(className)) {
            return new TypeToken<CourseListVideoBuyVOData>(){}.getType();
        }

        if ("CourseListVideoVO".equalsIgnoreCase(className)) {
            return new TypeToken<CourseListVideoVO>(){}.getType();
        }

        if ("CourseShareVO".equalsIgnoreCase(className)) {
            return new TypeToken<CourseShareVO>(){}.getType();
        }

        if ("CourseVO".equalsIgnoreCase(className)) {
            return new TypeToken<CourseVO>(){}.getType();
        }

        if ("CreateOrderVO".equalsIgnoreCase(className)) {
            return new TypeToken<CreateOrderVO>(){}.getType();
        }

        if ("DiscussVO".equalsIgnoreCase(className)) {
            return new TypeToken<DiscussVO>(){}.getType();
        }

        if ("FlexibleTemplateDetailVO".equalsIgnoreCase(className)) {
            return new TypeToken<FlexibleTemplateDetailVO>(){}.getType();
        }

        if ("GalleryAllDiscussVO".equalsIgnoreCase(className)) {
            return new TypeToken<GalleryAllDiscussVO>(){}.getType();
        }

        if ("GalleryReplyVO".equalsIgnoreCase(className)) {
            return new TypeToken<GalleryReplyVO>(){}.getType();
        }

        if ("GalleryReplyVOData".equalsIgnoreCase(className)) {
            return new TypeToken<GalleryReplyVOData>(){}.getType();
        }

        if ("GalleryWorkDetailVO".equalsIgnoreCase(className)) {
            return new TypeToken<GalleryWorkDetailVO>(){}.getType();
        }

        if ("GetAppVersionIosVO".equalsIgnoreCase(className)) {
            return new TypeToken<GetAppVersionIosVO>(){}.getType();
        }

        if ("GetAppVersionIosVOData".equalsIgnoreCase(className)) {
            return new TypeToken<GetAppVersionIosVOData>(){}.getType();
        }

        if ("GetVideoByIdVO".equalsIgnoreCase(className)) {
            return new TypeToken<GetVideoByIdVO>(){}.getType();
        }

        if ("GoodsGetVO".equalsIgnoreCase(className)) {
            return new TypeToken<GoodsGetVO>(){}.getType();
        }

        if ("GoodsVO".equalsIgnoreCase(className)) {
            return new TypeToken<GoodsVO>(){}.getType();
        }

        if ("HomeVO".equalsIgnoreCase(className)) {
            return new TypeToken<HomeVO>(){}.getType();
        }

        if ("SearchGuessLikeVO".equalsIgnoreCase(className)) {
            return new TypeToken<SearchGuessLikeVO>(){}.getType();
        }

        // InlineResponse200 comes before InlineResponse199 here, the reverse of the list table;
        // the names differ, so the result is the same either way.
        if ("InlineResponse200".equalsIgnoreCase(className)) {
            return new TypeToken<InlineResponse200>(){}.getType();
        }

        if ("InlineResponse199".equalsIgnoreCase(className)) {
            return new TypeToken<InlineResponse199>(){}.getType();
        }

        if ("InlineResponse199Data".equalsIgnoreCase(className)) {
            return new TypeToken<InlineResponse199Data>(){}.getType();
        }

        if ("InlineResponse2001".equalsIgnoreCase(className)) {
            return new TypeToken<InlineResponse2001>(){}.getType();
        }

        if ("InlineResponse20010".equalsIgnoreCase(className)) {
            return new TypeToken<InlineResponse20010>(){}.getType();
        }

        if ("InlineResponse20010AddressInfo".equalsIgnoreCase(className)) {
            return new TypeToken<InlineResponse20010AddressInfo>(){}.getType();
        }

        if ("InlineResponse20010ArtistInfo".equalsIgnoreCase(className)) {
            return new TypeToken<InlineResponse20010ArtistInfo>(){}.getType();
        }

        if ("InlineResponse20010CustomizeInfo".equalsIgnoreCase(className)) {
            return new TypeToken<InlineResponse20010CustomizeInfo>(){}.getType();
        }

        if ("InlineResponse20010OrderInfo".equalsIgnoreCase(className)) {
            return new TypeToken<InlineResponse20010OrderInfo>(){}.getType();
        }

        if ("InlineResponse2001ArtMoreList".equalsIgnoreCase(className)) {
            return new TypeToken<InlineResponse2001ArtMoreList>(){}.getType();
        }

        if ("InlineResponse2001ArtRecList".equalsIgnoreCase(className)) {
            return new TypeToken<InlineResponse2001ArtRecList>(){}.getType();
        }

        if ("InlineResponse2002".equalsIgnoreCase(className)) {
            return new TypeToken<InlineResponse2002>(){}.getType();
        }

        if ("InlineResponse2002ArtTags".equalsIgnoreCase(className)) {
            return new TypeToken<InlineResponse2002ArtTags>(){}.getType();
        }

        if ("InlineResponse2003".equalsIgnoreCase(className)) {
            return new TypeToken<InlineResponse2003>(){}.getType();
        }

        if ("InlineResponse20031".equalsIgnoreCase(className)) {
            return new TypeToken<InlineResponse20031>(){}.getType();
        }

        if ("InlineResponse20032".equalsIgnoreCase(className)) {
            return new TypeToken<InlineResponse20032>(){}.getType();
        }

        if ("InlineResponse2004".equalsIgnoreCase(className)) {
            return new TypeToken<InlineResponse2004>(){}.getType();
        }

        if ("InlineResponse2004AddressList".equalsIgnoreCase(className)) {
            return new TypeToken<InlineResponse2004AddressList>(){}.getType();
        }

        if ("InlineResponse2005".equalsIgnoreCase(className)) {
            return new TypeToken<InlineResponse2005>(){}.getType();
        }

        if ("InlineResponse20051".equalsIgnoreCase(className)) {
            return new TypeToken<InlineResponse20051>(){}.getType();
        }

        if ("InlineResponse2005PlanList".equalsIgnoreCase(className)) {
            return new TypeToken<InlineResponse2005PlanList>(){}.getType();
        }

        if ("InlineResponse2006".equalsIgnoreCase(className)) {
            return new TypeToken<InlineResponse2006>(){}.getType();
        }

        if ("InlineResponse2006OrderList".equalsIgnoreCase(className)) {
            return new TypeToken<InlineResponse2006OrderList>(){}.getType();
        }

        if ("InlineResponse2007".equalsIgnoreCase(className)) {
            return new TypeToken<InlineResponse2007>(){}.getType();
        }

        if ("InlineResponse2007ArtOrderList".equalsIgnoreCase(className)) {
            return new TypeToken<InlineResponse2007ArtOrderList>(){}.getType();
        }

        if ("InlineResponse2008".equalsIgnoreCase(className)) {
            return new TypeToken<InlineResponse2008>(){}.getType();
        }

        if ("InlineResponse2009".equalsIgnoreCase(className)) {
            return new TypeToken<InlineResponse2009>(){}.getType();
        }

        if ("IospayParameters".equalsIgnoreCase(className)) {
            return new TypeToken<IospayParameters>(){}.getType();
        }

        if ("LikeDataVO".equalsIgnoreCase(className)) {
            return new TypeToken<LikeDataVO>(){}.getType();
        }

        if ("LikeVO".equalsIgnoreCase(className)) {
            return new TypeToken<LikeVO>(){}.getType();
        }

        if ("LoginVO".equalsIgnoreCase(className)) {
            return new TypeToken<LoginVO>(){}.getType();
        }

        if ("MessageNoticeVO".equalsIgnoreCase(className)) {
            return new TypeToken<MessageNoticeVO>(){}.getType();
        }

        if ("MessageNoticeVOData".equalsIgnoreCase(className)) {
            return new TypeToken<MessageNoticeVOData>(){}.getType();
        }

        if ("MessageStationVO".equalsIgnoreCase(className)) {
            return new TypeToken<MessageStationVO>(){}.getType();
        }

        if ("MessageStationVOData".equalsIgnoreCase(className)) {
            return new TypeToken<MessageStationVOData>(){}.getType();
        }

        if ("MoneyRecordVO".equalsIgnoreCase(className)) {
            return new TypeToken<MoneyRecordVO>(){}.getType();
        }

        if ("MyAuthOptionsVO".equalsIgnoreCase(className)) {
            return new TypeToken<MyAuthOptionsVO>(){}.getType();
        }

        if ("MyBindInfoVO".equalsIgnoreCase(className)) {
            return new TypeToken<MyBindInfoVO>(){}.getType();
        }

        if ("MyBindInfoVOData".equalsIgnoreCase(className)) {
            return new TypeToken<MyBindInfoVOData>(){}.getType();
        }

        if ("MyInforVO".equalsIgnoreCase(className)) {
            return new TypeToken<MyInforVO>(){}.getType();
        }

        if ("MyMoneyRecordVO".equalsIgnoreCase(className)) {
            return new TypeToken<MyMoneyRecordVO>(){}.getType();
        }

        if ("MyOrderDetailVO".equalsIgnoreCase(className)) {
            return new TypeToken<MyOrderDetailVO>(){}.getType();
        }

        if ("MyOrderVO".equalsIgnoreCase(className)) {
            return new TypeToken<MyOrderVO>(){}.getType();
        }

        if ("MyVO".equalsIgnoreCase(className)) {
            return new TypeToken<MyVO>(){}.getType();
        }

        if ("MyVOData".equalsIgnoreCase(className)) {
            return new TypeToken<MyVOData>(){}.getType();
        }

        if ("OptionsVO".equalsIgnoreCase(className)) {
            return new TypeToken<OptionsVO>(){}.getType();
        }

        if ("OrderDetailVO".equalsIgnoreCase(className)) {
            return new TypeToken<OrderDetailVO>(){}.getType();
        }

        if ("OrderListVO".equalsIgnoreCase(className)) {
            return new TypeToken<OrderListVO>(){}.getType();
        }

        if ("OrderVO".equalsIgnoreCase(className)) {
            return new TypeToken<OrderVO>(){}.getType();
        }

        if ("PhoneInfoVO".equalsIgnoreCase(className)) {
            return new TypeToken<PhoneInfoVO>(){}.getType();
        }

        if ("PhoneInfoVOData".equalsIgnoreCase(className)) {
            return new TypeToken<PhoneInfoVOData>(){}.getType();
        }

        if ("RecommendArtistVO".equalsIgnoreCase(className)) {
            return new TypeToken<RecommendArtistVO>(){}.getType();
        }

        if ("RecommendArtistVOData".equalsIgnoreCase(className)) {
            return new TypeToken<RecommendArtistVOData>(){}.getType();
        }

        if ("RecommendArtistVODataArtist".equalsIgnoreCase(className)) {
            return new TypeToken<RecommendArtistVODataArtist>(){}.getType();
        }

        if ("RecommendCourseVO".equalsIgnoreCase(className)) {
            return new TypeToken<RecommendCourseVO>(){}.getType();
        }

        if ("RecommendCourseVOData".equalsIgnoreCase(className)) {
            return new TypeToken<RecommendCourseVOData>(){}.getType();
        }

        if ("RecommendCourseVODataCourse".equalsIgnoreCase(className)) {
            return new TypeToken<RecommendCourseVODataCourse>(){}.getType();
        }

        if ("RecommendFlexibleVO".equalsIgnoreCase(className)) {
            return new TypeToken<RecommendFlexibleVO>(){}.getType();
        }

        if ("RecommendFlexibleVOData".equalsIgnoreCase(className)) {
            return new TypeToken<RecommendFlexibleVOData>(){}.getType();
        }

        if ("RecommendSignupParameters".equalsIgnoreCase(className)) {
            return new TypeToken<RecommendSignupParameters>(){}.getType();
        }

        if ("RecommendVO".equalsIgnoreCase(className)) {
            return new TypeToken<RecommendVO>(){}.getType();
        }

        if ("RecommendVOData".equalsIgnoreCase(className)) {
            return new TypeToken<RecommendVOData>(){}.getType();
        }

        if ("RecommendWorkVO".equalsIgnoreCase(className)) {
            return new TypeToken<RecommendWorkVO>(){}.getType();
        }

        if ("RecommendWorkVOData".equalsIgnoreCase(className)) {
            return new TypeToken<RecommendWorkVOData>(){}.getType();
        }

        if ("RecommendWorkVODataWork".equalsIgnoreCase(className)) {
            return new TypeToken<RecommendWorkVODataWork>(){}.getType();
        }

        if ("RegionVO".equalsIgnoreCase(className)) {
            return new TypeToken<RegionVO>(){}.getType();
        }

        if ("ReqTouristDevicecode".equalsIgnoreCase(className)) {
            return new TypeToken<ReqTouristDevicecode>(){}.getType();
        }

        if ("ReqTouristMerge".equalsIgnoreCase(className)) {
            return new TypeToken<ReqTouristMerge>(){}.getType();
        }

        if ("SearchVO".equalsIgnoreCase(className)) {
            return new TypeToken<SearchVO>(){}.getType();
        }

        if ("SearchVOData".equalsIgnoreCase(className)) {
            return new TypeToken<SearchVOData>(){}.getType();
        }

        if ("SearchVODataFloorElements".equalsIgnoreCase(className)) {
            return new TypeToken<SearchVODataFloorElements>(){}.getType();
        }

        if ("UploadImageVO".equalsIgnoreCase(className)) {
            return new TypeToken<UploadImageVO>(){}.getType();
        }

        if ("UploadImageVOData".equalsIgnoreCase(className)) {
            return new TypeToken<UploadImageVOData>(){}.getType();
        }

        if ("UserArtClipArtistVO".equalsIgnoreCase(className)) {
            return new TypeToken<UserArtClipArtistVO>(){}.getType();
        }

        if ("UserArtClipDiscussVO".equalsIgnoreCase(className)) {
            return new TypeToken<UserArtClipDiscussVO>(){}.getType();
        }

        if ("UserArtClipVO".equalsIgnoreCase(className)) {
            return new TypeToken<UserArtClipVO>(){}.getType();
        }

        if ("UserArtClipVOData".equalsIgnoreCase(className)) {
            return new TypeToken<UserArtClipVOData>(){}.getType();
        }

        if ("UserCollectDiscussVO".equalsIgnoreCase(className)) {
            return new TypeToken<UserCollectDiscussVO>(){}.getType();
        }

        if ("UserDetailVO".equalsIgnoreCase(className)) {
            return new TypeToken<UserDetailVO>(){}.getType();
        }

        if ("UserHomeVO".equalsIgnoreCase(className)) {
            return new TypeToken<UserHomeVO>(){}.getType();
        }

        if ("UserHomeVOData".equalsIgnoreCase(className)) {
            return new TypeToken<UserHomeVOData>(){}.getType();
        }

        if ("UserVO".equalsIgnoreCase(className)) {
            return new TypeToken<UserVO>(){}.getType();
        }

        if ("VideoVO".equalsIgnoreCase(className)) {
            return new TypeToken<VideoVO>(){}.getType();
        }

        if ("WorkDetailVO".equalsIgnoreCase(className)) {
            return new TypeToken<WorkDetailVO>(){}.getType();
        }

        if ("WorkShareVO".equalsIgnoreCase(className)) {
            return new TypeToken<WorkShareVO>(){}.getType();
        }

        if ("WorkVO".equalsIgnoreCase(className)) {
            return new TypeToken<WorkVO>(){}.getType();
        }

        if ("WorkVOList".equalsIgnoreCase(className)) {
            return new TypeToken<WorkVOList>(){}.getType();
        }

        if ("WxpayVO".equalsIgnoreCase(className)) {
            return new TypeToken<WxpayVO>(){}.getType();
        }

        // WxpayVOData is the 136th and last name, three more than in the list table because of
        // WorkVOList1, WorkVOList1Data and SearchGuessLikeVO; an unlisted name runs all 136
        // comparisons.
        if ("WxpayVOData".equalsIgnoreCase(className)) {
            return new TypeToken<WxpayVOData>(){}.getType();
        }

        // Default for unlisted names. Object itself, or any class without a branch, lands here,
        // and Gson returns a map for a JSON object, a Double for a number, a list for an array, or
        // a String, Boolean or null, whatever cls was.
        return new TypeToken<Object>(){}.getType();
    }
}
