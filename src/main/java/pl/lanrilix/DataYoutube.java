package pl.lanrilix;

/**
 * Static tables describing each clip, split across four parallel arrays that share one row index.
 * Any change to the rows has to be applied to all four arrays in the same position.
 */
public class DataYoutube {


	/**
	 * Each row holds two strings: index 0 is the title and index 1 is the clip's YouTube watch
	 * URL. The row index is the key shared with sounds, icons and id_youtube, and all four arrays
	 * hold 49 entries. URLs are not unique: for example, rows 6, 7, 38 and 48 all point to the
	 * same video, so a URL cannot be used to find a row. Both http and https forms occur. The
	 * arrays are final, but their elements can still be reassigned by any caller.
	 */
	public final static String filmy [][] =

		{
		{
			"Jesteś zwycięzcą"  ,
			"https://www.youtube.com/watch?v=tvbyY7oMT2E"
				},
		{  "Siemanko",
			"http://www.youtube.com/watch?v=CdF5HE_WCf8"

				},
		{  "Zbieram złom",
			"http://www.youtube.com/watch?v=oZq6i68PxqY"

				},
		{  "500zł renty?",
			"http://www.youtube.com/watch?v=2lOpMcbUUwU"

				},
		{  "Andrzeju nie denerwuj się",
			"http://www.youtube.com/watch?v=1ajkgIfEm2Q"

				},
		{  "Ale sie walły",
			"http://www.youtube.com/watch?v=OZdYpM-ohsA"

				},
		{  "Ale urwał",
			"http://www.youtube.com/watch?v=0k5eIRo8B5M"
		}	,
		{  "Ale to było dobre",
			"http://www.youtube.com/watch?v=0k5eIRo8B5M"
		},
		{  "Ale osiemnastka",
			"http://www.youtube.com/watch?v=K0ML2P9e8b8"
				},
		{  "Aż mi się srać zachciało",
			"http://www.youtube.com/watch?v=M9eHHKLvmlE"
				},
		{  "Bijcie masterczułki",
			"http://www.youtube.com/watch?v=oQQZfKYe1qA"
				},
		{  "Bo mnie boli nie",
			"http://www.youtube.com/watch?v=2lOpMcbUUwU"
				},
		{  "Bede gral w gre",
			"http://www.youtube.com/watch?v=RgnsIEptsCw"
				},
		{  "Co\u009cś dziwnego",
			"http://www.youtube.com/watch?v=fkzdKPYuKVI"
				},
		{  "Co sie stało sie?",
			"http://www.youtube.com/watch?v=v7kIOkSTpeQ"
				},
		{  "Co to kurwa jest!?",
			"http://www.youtube.com/watch?v=mCYuYfEYC8U"
				},
		{  "Czujesz to?",
			"http://www.youtube.com/watch?v=SI6mXYl4JNA"
				},
		{  "Daj kamienia",
			"http://www.youtube.com/watch?v=a2I3skvt9Jk"
				},
		{  "Dobra niech wali",
			"https://www.youtube.com/watch?v=SI6mXYl4JNA"
				},
		{  "Forfiter",
			"http://www.youtube.com/watch?v=fFxdDCIAS6c"
				},
		{  "Gary move out",
			"http://www.youtube.com/watch?v=fFxdDCIAS6c"
				},
		{  "I tak powiem",
			"http://www.youtube.com/watch?v=2lOpMcbUUwU"
				},
		{  "Jest piękny, its beautiful",
			"http://www.youtube.com/watch?v=fFxdDCIAS6c"
				},
		{  "Jedziemy dawaj malina",
			"http://www.youtube.com/watch?v=TNwz7LO0Lbg"
				},
		{  "Jestem hardkorem",
			"http://www.youtube.com/watch?v=8nd5n5KVOUo"
				},
		{  "Koniec imprezy",
			"http://www.youtube.com/watch?v=K0ML2P9e8b8"
				},
		{  "Kurwa, dlaczego",
			"http://www.youtube.com/watch?v=2eQLI-9g8UQ"
				},
		{  "Kurwa moje pole",
			"http://www.youtube.com/watch?v=UvRsDiOFdzA"
				},
		{  "Krzychu, kadetem teraz",
			"http://www.youtube.com/watch?v=zv3S_g5JW9Q"
				},
		{  "Krzysiu jem zupe",
			"http://www.youtube.com/watch?v=og3joJPdD34"
				},
		{  "Miota nim jak szatan",
			"http://www.youtube.com/watch?v=2N_HOnYcVLA"
				},
		{  "Matka wie, że ćpiesz?",
			"http://www.youtube.com/watch?v=BLTDRPg0azs"
				},
		{  "Niech ginie",
			"http://www.youtube.com/watch?v=P17pg55FbvA"
				},
		{  "Nie ma opierdalania się",
			"http://www.youtube.com/watch?v=ZNyMuNuHh9E"
				},
		{  "Nie ma takiego bicia",
			"http://www.youtube.com/watch?v=K0ML2P9e8b8"
				},
		{  "Naleś\u009cniki",
			"http://www.youtube.com/watch?v=xGqYynPZ_js"
				},
		{  "Popatrz jaka franca",
			"http://www.youtube.com/watch?v=fFxdDCIAS6c"
				},
		{  "Patrz jaki szwagier",
			"http://www.youtube.com/watch?v=fFxdDCIAS6c"
				},
		{  "Pa jebnie!",
			"http://www.youtube.com/watch?v=0k5eIRo8B5M"
				},
		{  "Pies włbrłelppłe",
			"http://www.youtube.com/watch?v=YH01TsN8IhU"
				},
		{  "RRRRRRRRR",
			"http://www.youtube.com/watch?v=_shntoZ4ymw"
				},
		{  "Siła!",
			"http://www.youtube.com/watch?v=ZNyMuNuHh9E"
				},
		{  "Siema Eniu",
			"http://www.youtube.com/watch?v=KKrfTzXE7vc"
				},
		{  "Szczymryj",
			"http://www.youtube.com/watch?v=tzgQ67kGM_Q"
				},
		{  "Synek",
			"http://www.youtube.com/watch?v=K0ML2P9e8b8"
				},
		{  "Trzy słowa do ojca",
			"http://www.youtube.com/watch?v=iRPsOk1gvgA"
				},
		{  "To jest amelinium",
			"http://www.youtube.com/watch?v=t8lnCA8PHJM"
				},

		{  "Yyy mleko",
			"http://www.youtube.com/watch?v=kEuuCMKCfsQ"
				},

		{  "\u008fŹle stanął i go tłuką",
			"http://www.youtube.com/watch?v=0k5eIRo8B5M"
		}

		};

/**
 * Audio resource for each row of filmy, matched by position. Entry i plays the clip for filmy[i],
 * so this array must list the same rows in the same order. Adding, removing or moving a row in
 * only one of the parallel arrays shifts every later entry onto the wrong title. Each trailing
 * comment repeats the title of the matching filmy row so the two can be lined up by eye. Unlike
 * the icons, every row here has its own resource name.
 */
public final static int sounds[]= {

	    R.raw.jesteszwyciezca,// Jesteś zwycięzcą
		R.raw.siemanko,// Siemanko
		R.raw.zbieram,// Zbieram złom
		R.raw.renty500zl, //  500zł renty?
		R.raw.andrzej,// Andrzeju nie denerwuj się
		R.raw.alesiewally,// Ale sie walły
		R.raw.aleurwal,// Ale urwał
		R.raw.aletobylodobre,// Ale to było dobre
		R.raw.aleosiemnastka,// Ale osiemnastka
		R.raw.azmisiesrac,// Aż mi się srać zachciało
		R.raw.bijciemasterczulki, // Bijcie masterczułki
		R.raw.bomniebolinie, // Bo mnie boli nie
		R.raw.bedegral, // Bede gral w gre
		R.raw.przerywa,  // Coś dziwnego
		R.raw.cosiestalosie, // Co sie stało sie?
		R.raw.cotokurwajest, // Co to kurwa jest!?
		R.raw.czujeszto, // Czujesz to?
		R.raw.dajkamienia, // Daj kamienia
		R.raw.dobrzeniechwali, // Dobra niech wali
		R.raw.forfiter, // Forfiter
		R.raw.garymoveout, // Gary move out
		R.raw.itakpowiem, // I tak powiem
		R.raw.pieknyitsbeautiful, // Jest piękny, its beautiful
		R.raw.jedziemydawajmalina, // Jedziemy dawaj malina
		R.raw.jestemhardkorem, // Jestem hardkorem
		R.raw.koniecimprezy, // Koniec imprezy
		R.raw.kurwadlaczego, // Kurwa, dlaczego
		R.raw.kurwamojepole, // Kurwa moje pole
		R.raw.kadetemtera, // Krzychu, kadetem teraz
		R.raw.krzysiujem, // Krzysiu jem zupe
		R.raw.miotanimjakszatan, // Miota nim jak szatan
		R.raw.matkawiezecpiesz, // Matka wie, że ćpiesz?
		R.raw.niechginie,  // Niech ginie
		R.raw.niemaopierdalania, // Nie ma opierdalania się
		R.raw.niematakiegobicia, // Nie ma takiego bicia
		R.raw.nalesniki, // Naleśniki
		R.raw.popatrzjakafranca, // Popatrz jaka franca
		R.raw.patrzjakikurwaszwagier, // Patrz jaki szwagier
		R.raw.pajebnie, // Pa jebnie!
		R.raw.pies, // Pies
		R.raw.rrrrr, // RRRRRRRRR
		R.raw.sila, // Siła!
		R.raw.siemaeniu, // Siema Eniu
		R.raw.szczymryj, // Szczymryj
		R.raw.synek2, // Synek
		R.raw.trzyslowadoojcaprowadzacego, // Trzy słowa do ojca
		R.raw.tojeamelinium, // To jest amelinium
		R.raw.yyymleko, // Yyy mleko
		R.raw.zlestanaligotluka // Źle stanął i go tłuką


};

/**
 * Drawable shown for each row of filmy, in the same row order as filmy and sounds. Several rows
 * reuse one image: forfiter, aleurwal, ale18stka, zl500 and czujeszto each appear more than once.
 * So an icon cannot be used to tell rows apart or to find a row's index. Only the position in the
 * array links an icon to its row.
 */
public final static int icons[]= {

		R.drawable.jesteszwyciezca,// Jesteś zwycięzcą
		R.drawable.siemanko,// Siemanko
		R.drawable.zbieram,// Zbieram złom
		R.drawable.zl500, //  500zł renty?
		R.drawable.andrzej,// Andrzeju nie denerwuj się
		R.drawable.alesiewally,// Ale sie walły
		R.drawable.aleurwal,// Ale urwał
		R.drawable.aleurwal,// Ale to było dobre
		R.drawable.ale18stka,// Ale osiemnastka
		R.drawable.azmisiesraczachcialo,// Aż mi się srać zachciało
		R.drawable.bijcie, // Bijcie masterczułki
		R.drawable.zl500, // Bo mnie boli nie
		R.drawable.bedegral, // Bede gral w gre
		R.drawable.przerywa,  // Coś dziwnego
		R.drawable.cosiestalosie, // Co sie stało sie?
		R.drawable.cotokurwajest, // Co to kurwa jest!?
		R.drawable.czujeszto, // Czujesz to?
		R.drawable.dajkamienia, // Daj kamienia
		R.drawable.czujeszto, // Dobra niech wali
		R.drawable.forfiter, // Forfiter
		R.drawable.forfiter, // Gary move out
		R.drawable.zl500, // I tak powiem
		R.drawable.forfiter, // Jest piękny, its beautiful
		R.drawable.jedziemymalina, // Jedziemy dawaj malina
		R.drawable.jestemhardkorem, // Jestem hardkorem
		R.drawable.ale18stka, // Koniec imprezy
		R.drawable.kurwadlaczego, // Kurwa, dlaczego
		R.drawable.kurwamojepole, // Kurwa moje pole
		R.drawable.krzychu, // Krzychu, kadetem teraz
		R.drawable.krzysiujem, // Krzysiu jem zupe
		R.drawable.miotanim, // Miota nim jak szatan
		R.drawable.matkawie, // Matka wie, że ćpiesz?
		R.drawable.niechginie,  // Niech ginie
		R.drawable.niemaopierdalania, // Nie ma opierdalania się
		R.drawable.ale18stka, // Nie ma takiego bicia
		R.drawable.nalesniki, // Naleśniki
		R.drawable.forfiter, // Popatrz jaka franca
		R.drawable.forfiter, // Patrz jaki szwagier
		R.drawable.aleurwal, // Pa jebnie!
		R.drawable.pies, // Pies
		R.drawable.rrrrrr, // RRRRRRRRR
		R.drawable.niemaopierdalania, // Siła!
		R.drawable.siemaeniu, // Siema Eniu
		R.drawable.szczymryj, // Szczymryj
		R.drawable.ale18stka, // Synek
		R.drawable.trzyslowa, // Trzy słowa do ojca
		R.drawable.tojeamelinium, // To jest amelinium
		R.drawable.yyymleko, // Yyy mleko
		R.drawable.aleurwal // Źle stanął i go tłuką


};


/**
 * One label per row of filmy, in the same row order. The labels are not in row order: row 0
 * carries "Y48", rows 1 and 2 carry "Y46" and "Y47", and "Y0" starts at row 3. Each label from
 * "Y0" to "Y48" appears exactly once. So a label picks out one entry whatever its row, and
 * inserting or reordering rows leaves existing labels unchanged. A new row needs a label not yet
 * used, such as "Y49", rather than its row number.
 */
public final static String id_youtube[] =

{

	"Y48" ,
"Y46" ,
"Y47" ,
"Y0" ,
"Y1" ,
"Y2" ,
"Y3" ,
"Y4" ,
"Y5" ,
"Y6" ,
"Y7" ,
"Y8" ,
"Y9" ,
"Y10" ,
"Y11",
"Y12" ,
"Y43" ,
"Y13" ,
"Y44" ,
"Y14",
"Y15" ,
"Y16" ,
"Y17" ,
"Y18" ,
"Y19" ,
"Y20" ,
"Y21" ,
"Y22" ,
"Y23" ,
"Y24" ,
"Y25" ,
"Y26" ,
"Y27" ,
"Y28" ,
"Y29" ,
"Y45" ,
"Y30" ,
"Y31" ,
"Y32" ,
"Y33",
"Y34" ,
"Y35" ,
"Y36" ,
"Y37" ,
"Y38" ,
"Y39" ,
"Y42" ,
"Y40" ,
"Y41"
};

}
