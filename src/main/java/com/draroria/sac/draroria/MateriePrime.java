/*
 * Holds one composition table for ingredients and turns a quantity of a single ingredient into the
 * amount of one component. The constructor fills rows of the static mprime table, one row per
 * ingredient position and one column per component, then stores its own arguments in fields. Each
 * get method takes a quantity and a row index, multiplies them by one column of that row, saves
 * the product in the field of the same name and returns it. The table is static and filled only by
 * the constructor, so until an instance has been built every cell reads as 0.
 */
package com.draroria.sac.draroria;

/**
 * Instances carry no table of their own; all of them read the one static mprime array.
 */
public class MateriePrime {
    /**
     * Each field except qt and pos pairs with one table column, in the order given by the
     * constructor's column comment.
     */
    private double zuc; private double gra; private double mag; private double lat; private double liq;
    private double sol; private double als; private double qt; private double pod; private double pac;
    private int pos;
    /**
     * Writes the same fixed values into the static table on every call, so building a second
     * instance leaves it unchanged. Cells the body never sets keep Java's default 0, and getters
     * return 0 for them. These include whole rows such as 0, 1, 20, 30 and 75 to 95, and all of
     * columns 9 to 15.
     */
    public MateriePrime(double zuc, double gra, double mag, double lat, double liq, double sol, double als, double qt, int pos, double pod, double pac) {
        // columns: 0 zuc, 1 gra, 2 mag, 3 lat, 4 liq, 5 sol, 6 als, 7 pod, 8 pac
        mprime[2][0] = 0; mprime[2][1] = 0; mprime[2][2] = 0; mprime[2][3] = 0; mprime[2][4] = 100d; mprime[2][5] = 0; mprime[2][6] = 0;
        //latte intero
        mprime[3][0] = 0; mprime[3][1] = 3.5d; mprime[3][2] = 9d; mprime[3][3] = 7.14d; mprime[3][4] = 87.5d; mprime[3][5] = 12.5d; mprime[3][6] = 0;
        //latte scremato
        mprime[4][0] = 0; mprime[4][1] = 0; mprime[4][2] = 9d; mprime[4][3] = 4.95d; mprime[4][4] = 91d; mprime[4][5] = 9d; mprime[4][6] = 0;
        //crema doppia
        mprime[5][0] = 0; mprime[5][1] = 26d; mprime[5][2] = 72d; mprime[5][3] = 55d; mprime[5][4] = 2d; mprime[5][5] = 98d; mprime[5][6] = 0;
        //crema
        mprime[6][0] = 0; mprime[6][1] = 8d; mprime[6][2] = 18d; mprime[6][3] = 12.15d; mprime[6][4] = 74d; mprime[6][5] = 26d; mprime[6][6] = 0;
        //panna
        mprime[7][0] = 0; mprime[7][1] = 0; mprime[7][2] = 97d; mprime[7][3] = 50d; mprime[7][4] = 3d; mprime[7][5] = 97d; mprime[7][6] = 0;
        //siero di latte in polvere
        mprime[8][0] = 43d; mprime[8][1] = 9d; mprime[8][2] = 22d; mprime[8][3] = 42d; mprime[8][4] = 26d; mprime[8][5] = 74d; mprime[8][6] = 0;
        //latte in polvere magro
        mprime[9][0] = 0; mprime[9][1] = 8d; mprime[9][2] = 10d; mprime[9][3] = 9d; mprime[9][4] = 82d; mprime[9][5] = 18d; mprime[9][6] = 0;
        //latte in polvere intero
        mprime[10][0] = 0; mprime[10][1] = 7d; mprime[10][2] = 8d; mprime[10][3] = 10d; mprime[10][4] = 85d; mprime[10][5] = 15d; mprime[10][6] = 0;
        //grassi puri 82%
        mprime[11][0] = 0; mprime[11][1] = 82d; mprime[11][2] = 3d; mprime[11][3] = 10; mprime[11][4] = 15d; mprime[11][5] = 85d; mprime[11][6] = 0;
        //burro
        mprime[12][0] = 0; mprime[12][1] = 26d; mprime[12][2] = 11d; mprime[12][3] = 9.48d; mprime[12][4] = 58d; mprime[12][5] = 42d; mprime[12][6] = 0;
        //alcaceri cocco
        mprime[13][0] = 0; mprime[13][1] = 84d; mprime[13][2] = 0; mprime[13][3] = 0; mprime[13][4] = 16d; mprime[13][5] = 84d; mprime[13][6] = 0;
        //alcaceri alcanti
        mprime[14][0] = 0; mprime[14][1] = 99d; mprime[14][2] = 0; mprime[14][3] = 0; mprime[14][4] = 1d; mprime[14][5] = 99d; mprime[14][6] = 0;
        //cremosa cocco
        mprime[15][0] = 3.6d; mprime[15][1] = 3.9d; mprime[15][2] = 7d; mprime[15][3] = 0; mprime[15][4] = 85.5d; mprime[15][5] = 14.5d; mprime[15][6] = 0;
        //pappa gel cocco
        mprime[16][0] = 4d; mprime[16][1] = 1d; mprime[16][2] = 7d; mprime[16][3] = 0; mprime[16][4] = 88d; mprime[16][5] = 12d; mprime[16][6] = 0;
        //pasta mallo bianco
        mprime[17][0] = 0; mprime[17][1] = 30d; mprime[17][2] = 6d; mprime[17][3] = 4.69d; mprime[17][4] = 64d; mprime[17][5] = 36d; mprime[17][6] = 0;
        //pasta semi frontan bianca
        mprime[18][0] = 0; mprime[18][1] = 35d; mprime[18][2] = 6d; mprime[18][3] = 5.08d; mprime[18][4] = 59d; mprime[18][5] = 41d; mprime[18][6] = 0;
        //pasta caffe
        mprime[19][0] = 0; mprime[19][1] = 38d; mprime[19][2] = 5d; mprime[19][3] = 4.39d; mprime[19][4] = 57d; mprime[19][5] = 43d; mprime[19][6] = 0;

        //acqua
        mprime[21][0] = 100d; mprime[21][1] = 0; mprime[21][2] = 0; mprime[21][3] = 0; mprime[21][4] = 0; mprime[21][5] = 100d; mprime[21][6] = 0; mprime[21][7] = 1d; mprime[21][8] = 1d;
        //latte intero acqua
        mprime[22][0] = 92d; mprime[22][1] = 0; mprime[22][2] = 0; mprime[22][3] = 0; mprime[22][4] = 8d; mprime[22][5] = 92d; mprime[22][6] = 0; mprime[22][7] = 0.75d; mprime[22][8] = 1.8d;
        //latte scremato acqua
        mprime[23][0] = 70d; mprime[23][1] = 0; mprime[23][2] = 0; mprime[23][3] = 0; mprime[23][4] = 30d; mprime[23][5] = 70d; mprime[23][6] = 0; mprime[23][7] = 1.4d; mprime[23][8] = 2d;
        //crema doppia acqua
        mprime[24][0] = 70d; mprime[24][1] = 0; mprime[24][2] = 0; mprime[24][3] = 0; mprime[24][4] = 30d; mprime[24][5] = 70d; mprime[24][7] = 0.6d; mprime[24][8] = 1.0d;
        //crema acqua
        mprime[25][0] = 70d; mprime[25][1] = 0; mprime[25][2] = 0; mprime[25][3] = 0; mprime[25][4] = 30d; mprime[25][5] = 70d; mprime[25][6] = 0; mprime[25][7] = 1.25d; mprime[25][8] = 1.88d;
        //panna 35% acqua
        mprime[26][0] = 80d; mprime[26][1] = 0; mprime[26][2] = 0; mprime[26][3] = 0; mprime[26][4] = 20d; mprime[26][5] = 80d; mprime[26][6] = 0; mprime[26][7] = 0.3d; mprime[26][8] = 0.72d;
        //panna 58% acqua
        mprime[27][0] = 80d; mprime[27][1] = 0; mprime[27][2] = 0; mprime[27][3] = 0; mprime[27][4] = 20d; mprime[27][5] = 80d; mprime[27][6] = 0; mprime[27][7] = 1.3d; mprime[27][8] = 2d;
        //siero di latte acqua
        mprime[28][0] = 20d; mprime[28][1] = 0; mprime[28][2] = 0; mprime[28][3] = 0; mprime[28][4] = 0; mprime[28][5] = 100d; mprime[28][6] = 80d; mprime[28][7] = 0d; mprime[28][8] = 0.25d;
        //siero di latte in polvere reidratato
        mprime[29][0] = 20d; mprime[29][1] = 0; mprime[29][2] = 0; mprime[29][3] = 0; mprime[29][4] = 0; mprime[29][5] = 100d; mprime[29][6] = 80d; mprime[29][7] = 0.13d; mprime[29][8] = 0.33d;
        //alcol spugne e alcol liquore
        mprime[31][0] = 0; mprime[31][1] = 10d; mprime[31][2] = 0; mprime[31][3] = 0; mprime[31][4] = 75d; mprime[31][5] = 25d; mprime[31][6] = 15d;
        //alcol vermuth neroparco
        mprime[32][0] = 0; mprime[32][1] = 32d; mprime[32][2] = 0; mprime[32][3] = 0; mprime[32][4] = 50d; mprime[32][5] = 50d; mprime[32][6] = 18d;
        //alcol rose chapelle e creme a mi cuisine
        mprime[33][0] = 0; mprime[33][1] = 66d; mprime[33][2] = 0; mprime[33][3] = 0; mprime[33][4] = 0; mprime[33][5] = 100d; mprime[33][6] = 34d;
        //alcol mistral cosmopolitan
        mprime[34][0] = 0; mprime[34][1] = 0; mprime[34][2] = 0; mprime[34][3] = 0; mprime[34][4] = 85d; mprime[34][5] = 15d; mprime[34][6] = 15d;
        //acido neutro
        mprime[36][0] = 0; mprime[36][1] = 0; mprime[36][2] = 0; mprime[36][3] = 0; mprime[36][4] = 0; mprime[36][5] = 100d; mprime[36][6] = 100d;
        //alcol cointreau
        mprime[37][0] = 50d; mprime[37][1] = 0; mprime[37][2] = 0; mprime[37][3] = 0; mprime[37][4] = 2d; mprime[37][5] = 98d; mprime[37][6] = 48d;
        //alcol preparati
        mprime[39][0] = 0; mprime[39][1] = 11d; mprime[39][2] = 0; mprime[39][3] = 0; mprime[39][4] = 5d; mprime[39][5] = 95d; mprime[39][6] = 84d;
        //alcol yoghurt
        mprime[40][0] = 0; mprime[40][1] = 23d; mprime[40][2] = 0; mprime[40][3] = 0; mprime[40][4] = 5d; mprime[40][5] = 95d; mprime[40][6] = 72d;
        //alcol vermouth
        mprime[41][0] = 0; mprime[41][1] = 26d; mprime[41][2] = 0; mprime[41][3] = 0; mprime[41][4] = 5d; mprime[41][5] = 95d; mprime[41][6] = 69d;
        //alcol whisky mcken
        mprime[42][0] = 0; mprime[42][1] = 60d; mprime[42][2] = 0; mprime[42][3] = 0; mprime[42][4] = 5d; mprime[42][5] = 95d; mprime[42][6] = 35d;
        //alcol rumba
        mprime[43][0] = 40d; mprime[43][1] = 15d; mprime[43][2] = 0; mprime[43][3] = 0; mprime[43][4] = 0; mprime[43][5] = 100d; mprime[43][6] = 45d;
        //alcol quadro
        mprime[44][0] = 0; mprime[44][1] = 55d; mprime[44][2] = 0; mprime[44][3] = 0; mprime[44][4] = 5d; mprime[44][5] = 95d; mprime[44][6] = 45d;
        //alcol del dottore
        mprime[45][0] = 0; mprime[45][1] = 60d; mprime[45][2] = 0; mprime[45][3] = 0; mprime[45][4] = 0; mprime[45][5] = 100d; mprime[45][6] = 40d;
        //alcol amaretto
        mprime[46][0] = 45d; mprime[46][1] = 15d; mprime[46][2] = 0; mprime[46][3] = 0; mprime[46][4] = 0; mprime[46][5] = 100d; mprime[46][6] = 40d;
        //alcol sambuca
        mprime[47][0] = 0; mprime[47][1] = 60d; mprime[47][2] = 0; mprime[47][3] = 0; mprime[47][4] = 0; mprime[47][5] = 100d; mprime[47][6] = 40d;
        //alcol acido base
        mprime[48][0] = 0; mprime[48][1] = 0; mprime[48][2] = 0; mprime[48][3] = 0; mprime[48][4] = 0; mprime[48][5] = 100d; mprime[48][6] = 100d;
        //alcol maraschino
        mprime[49][0] = 0; mprime[49][1] = 55d; mprime[49][2] = 0; mprime[49][3] = 0; mprime[49][4] = 10d; mprime[49][5] = 90d; mprime[49][6] = 35d;
        //pasta tort pan degenza
        mprime[51][0] = 0; mprime[51][1] = 8d; mprime[51][2] = 19d; mprime[51][3] = 13.01d; mprime[51][4] = 73d; mprime[51][5] = 27d; mprime[51][6] = 0;
        //neutrum
        mprime[52][0] = 0; mprime[52][1] = 22d; mprime[52][2] = 21d; mprime[52][3] = 19.42d; mprime[52][4] = 57d; mprime[52][5] = 43d; mprime[52][6] = 0;
        //pasta cioccolato puro bianco
        mprime[53][0] = 0; mprime[53][1] = 22d; mprime[53][2] = 16d; mprime[53][3] = 11.29d; mprime[53][4] = 62d; mprime[53][5] = 38d; mprime[53][6] = 0;
        //pasta cioccolato fondente
        mprime[54][0] = 0; mprime[54][1] = 47d; mprime[54][2] = 8d; mprime[54][3] = 8.89d; mprime[54][4] = 45d; mprime[54][5] = 55d; mprime[54][6] = 0;
        //mori
        mprime[56][0] = 9d; mprime[56][1] = 0; mprime[56][2] = 0; mprime[56][3] = 0; mprime[56][4] = 82d; mprime[56][5] = 18d; mprime[56][6] = 9d;
        //yoghurt
        mprime[57][0] = 18d; mprime[57][1] = 0; mprime[57][2] = 0; mprime[57][3] = 0; mprime[57][4] = 70d; mprime[57][5] = 20d; mprime[57][6] = 2d;
        //pasta mori
        mprime[58][0] = 15d; mprime[58][1] = 0; mprime[58][2] = 0; mprime[58][3] = 0; mprime[58][4] = 80d; mprime[58][5] = 20d; mprime[58][6] = 5d;
        //stracchino
        mprime[59][0] = 20d; mprime[59][1] = 0; mprime[59][2] = 5d; mprime[59][3] = 3.33d; mprime[59][4] = 75d; mprime[59][5] = 25d; mprime[59][6] = 9d;
        //mirtillo
        mprime[60][0] = 12d; mprime[60][1] = 0; mprime[60][2] = 0; mprime[60][3] = 0; mprime[60][4] = 80d; mprime[60][5] = 20d; mprime[60][6] = 8d;
        //pappa mirtillo
        mprime[61][0] = 12d; mprime[61][1] = 0; mprime[61][2] = 0; mprime[61][3] = 0; mprime[61][4] = 84d; mprime[61][5] = 16d; mprime[61][6] = 4d;
        //prezzemolo
        mprime[62][0] = 7d; mprime[62][1] = 0; mprime[62][2] = 0; mprime[62][3] = 0; mprime[62][4] = 90d; mprime[62][5] = 10d; mprime[62][6] = 3d;
        //menta
        mprime[63][0] = 10d; mprime[63][1] = 0; mprime[63][2] = 0; mprime[63][3] = 0; mprime[63][4] = 90d; mprime[63][5] = 10d; mprime[63][6] = 0;
        //salvia
        mprime[64][0] = 7d; mprime[64][1] = 0; mprime[64][2] = 0; mprime[64][3] = 0; mprime[64][4] = 89d; mprime[64][5] = 11d; mprime[64][6] = 4d;
        //rosmarino
        mprime[65][0] = 7d; mprime[65][1] = 0; mprime[65][2] = 0; mprime[65][3] = 0; mprime[65][4] = 89d; mprime[65][5] = 11d; mprime[65][6] = 4d;
        //fragole
        mprime[66][0] = 12d; mprime[66][1] = 0; mprime[66][2] = 0; mprime[66][3] = 0; mprime[66][4] = 85d; mprime[66][5] = 15d; mprime[66][6] = 3d;
        //timo
        mprime[67][0] = 8d; mprime[67][1] = 0; mprime[67][2] = 0; mprime[67][3] = 0; mprime[67][4] = 89d; mprime[67][5] = 11d; mprime[67][6] = 3d;
        //coriandolo
        mprime[68][0] = 8d; mprime[68][1] = 0; mprime[68][2] = 0; mprime[68][3] = 0; mprime[68][4] = 89d; mprime[68][5] = 11d; mprime[68][6] = 3d;
        //pistacchio verde siciliano
        mprime[69][0] = 8d; mprime[69][1] = 0; mprime[69][2] = 0; mprime[69][3] = 0; mprime[69][4] = 84d; mprime[69][5] = 16d; mprime[69][6] = 8d;
        //lamponi
        mprime[70][0] = 8d; mprime[70][1] = 0; mprime[70][2] = 0; mprime[70][3] = 0; mprime[70][4] = 88d; mprime[70][5] = 12d; mprime[70][6] = 4d;
        //locusta
        mprime[71][0] = 5d; mprime[71][1] = 0; mprime[71][2] = 0; mprime[71][3] = 0; mprime[71][4] = 89d; mprime[71][5] = 11d; mprime[71][6] = 6d;
        //uva spina
        mprime[72][0] = 8d; mprime[72][1] = 0; mprime[72][2] = 0; mprime[72][3] = 0; mprime[72][4] = 88d; mprime[72][5] = 12d; mprime[72][6] = 4d;
        //olive taggiasche in salamoia
        mprime[74][0] = 0; mprime[74][1] = 12d; mprime[74][2] = 85d; mprime[74][3] = 70d; mprime[74][4] = 3d; mprime[74][5] = 97d; mprime[74][6] = 0;

        // The starting values stored here for gra, mag, lat, liq, sol, zuc, als, pod and pac last
        // only until the first call to the matching getter, which overwrites the field with its
        // product.
        this.qt = qt; this.als = als; this.gra = gra; this.mag = mag; this.lat = lat; this.als = als;
        this.sol = sol; this.zuc = zuc; this.liq = liq; this.pos = pos; this.pod = pod; this.pac = pac;
    }

    /**
     * Multiplies the quantity pco by column 8 of row posMP. For example, getPac(500, 22) gives 500
     * * 1.8 = 900. A posMP below 0 or above 95 throws ArrayIndexOutOfBoundsException.
     */
    public double getPac(double pco, int posMP) {
        pac = pco * mprime[posMP][8];
        return (pac);
    }

    /**
     * Works like getPac but reads column 7. For example, getPod(500, 22) gives 500 * 0.75 = 375,
     * and getPod(10, 21) gives 10 * 1 = 10.
     */
    public double getPod(double pco, int posMP){
        pod = pco * mprime[posMP][7];
        return (pod);
    }

    /**
     * The table has 96 rows by 16 columns. Final fixes only the array reference, so the
     * constructor, and any code that can reach this public field, can still write its cells, and
     * every instance sees the same values.
     */
    public static final double [][] mprime = new double[96][16];
    /**
     * Returns the row count, 96, which is one more than the highest valid posMP. It does not count
     * filled rows, since many rows stay all zero.
     */
    public int getMprime(){
        return(mprime.length);
    }


    /**
     * Reads column 1 times qtMP, and the product is returned with no division by 100. For example,
     * getGra(200, 3) gives 200 * 3.5 = 700, and getGra(200, 21) gives 0.
     */
    public double getGra(double qtMP, int posMP) {
        gra = qtMP * mprime[posMP][1];
        return (gra);
    }

    /**
     * Reads column 6. For example, getAls(10, 36) gives 10 * 100 = 1000, and getAls(10, 40) gives
     * 10 * 72 = 720.
     */
    public double getAls(double qtMP, int posMP) {
        als = qtMP * mprime[posMP][6];
        return als;
    }

    /**
     * Reads column 5. For example, getSol(100, 3) gives 100 * 12.5 = 1250. In rows such as 3 and
     * 31, columns 4 and 5 sum to 100, so getLiq plus getSol for the same quantity there equals 100
     * times that quantity.
     */
    public double getSol(double qtMP, int posMP) {
        sol = qtMP * mprime[posMP][5];
        return sol;
    }

    /**
     * Reads column 4. For example, getLiq(2, 4) gives 2 * 91 = 182.
     */
    public double getLiq(double qtMP, int posMP) {
        liq = qtMP * mprime[posMP][4];
        return liq;
    }

    /**
     * Reads column 3. For example, getLat(10, 6) gives 10 * 12.15 = 121.5.
     */
    public double getLat(double qtMP, int posMP) {
        lat = qtMP * mprime[posMP][3];
        return lat;
    }

    /**
     * Reads column 0. For example, getZuc(50, 21) gives 50 * 100 = 5000, and getZuc(50, 3) gives
     * 0.
     */
    public double getZuc(double qtMP, int posMP) {
        zuc = qtMP * mprime[posMP][0];
        return zuc;
    }

    /**
     * Reads column 2. For example, getMag(3, 7) gives 3 * 97 = 291.
     */
    public double getMag(double qtMP, int posMP) {
        mag = qtMP * mprime[posMP][2];
        return mag;
    }
}
