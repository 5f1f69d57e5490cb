package com.dalveren.network.response

/**
 * Names under which some response files refer to item classes that exist under another name.
 */
typealias NotificationAllowDisAllowResponse = ResponseStatusMessage

/**
 * Genre and language results share one item type through this alias.
 */
typealias MovieByGenreListItem = MovieByLanguageListItem

/**
 * An alias adds no type, so a BannerItem is a ResHomeListData.Banner and either name fits where
 * the other is expected.
 */
typealias BangaliItem = ResHomeListData.Bangali
typealias NewReleaseItem = ResHomeListData.NewRelease
/**
 * The alias name differs from its target: SunoKahaniItem is MixBundle.
 */
typealias SunoKahaniItem = ResHomeListData.MixBundle
typealias PanjabiItem = ResHomeListData.Panjabi
typealias BannerItem = ResHomeListData.Banner
typealias TopRatedItem = ResHomeListData.TopRated
typealias TrendingNowItem = ResHomeListData.TrendingNow
typealias SeriesItem = ResHomeListData.SeriesItem
typealias OriginalsItem = ResHomeListData.Original
typealias BhojpuriItem = ResHomeListData.Bhojpuri
typealias MarathiItem = ResHomeListData.Marathi
typealias PocketAudioItem = ResHomeListData.PocketAudio
typealias MenuItem = ResHomeListData.Menu

typealias TrailerItem = ResponseVideoDetail.Trailer
typealias MoreLikeItem = ResponseVideoDetail.MoreLike
typealias TrandingItem = ResponseVideoDetail.Tranding
typealias CASTEARRRAYItem = ResponseVideoDetail.CASTEARRRAYItem
